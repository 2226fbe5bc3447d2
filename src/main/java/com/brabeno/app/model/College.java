/*
 * Holds one college record made of many Strings, booleans, ints and doubles under short coded
 * names, with plain accessors and a toString that prints every field. Identity rests on id alone:
 * equals and hashCode ignore every other field. As a result, two Colleges with the same id but a
 * different name, flags or coordinates collapse into one entry in a HashSet or among HashMap keys.
 * Three fields use underscore names behind camel-case accessors.
 */
package com.brabeno.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A college. The fields that the stored table is queried by carry its column names (last_update_time,
 * nation_id, sort_no); the JSON keys stay the property names.
 */
public class College implements Serializable {

	private String id;
	private String badge;
	private String czdh;
	private boolean dlyx;
	private String dzxx;
	/**
	 * A primitive int, so a record that omits it reads 0.
	 */
	private int ifIndependent;
	private boolean jbwljyzk;
	private String jddh;
	private String jdyx;
	private String jxny;
	@SerializedName("lastUpdateTime")
	private String last_update_time;
	private String lsyg;
	private String lxdh;
	/**
	 * A primitive int, so when JSON omits nationId it stays 0, unlike sort_no below, which can be
	 * null.
	 */
	@SerializedName("nationId")
	private int nation_id;
	private String parentId;
	/**
	 * equals and hashCode ignore this flag, so toggling picked never changes a College's place in
	 * a hash-based collection.
	 */
	private boolean picked;
	private String pinyin;
	/**
	 * An Integer rather than an int, so getSortNo can return null; unboxing it into an int, for
	 * example while sorting, throws NullPointerException when it was never set.
	 */
	@SerializedName("sortNo")
	private Integer sort_no;
	private boolean ssdx;
	private int status;
	private String xqr;
	private String xqsl;
	private boolean xx211gczk;
	private boolean xx985gcyxzk;
	private String xxbxlxm;
	private String xxdm;
	private String xxdz;
	/**
	 * A primitive double, so an unset value prints and compares as 0.0 rather than null; the same
	 * holds for xxwd.
	 */
	private double xxjd;
	private String xxmc;
	private String xxmj;
	private double xxwd;
	private String xxxzm;
	private String xxywmc;
	private String xxyzbm;
	private String xzqhm;
	private String xzqhName;
	private String zydz;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getCzdh() {
		return czdh;
	}

	public void setCzdh(String czdh) {
		this.czdh = czdh;
	}

	public boolean isDlyx() {
		return dlyx;
	}

	public void setDlyx(boolean dlyx) {
		this.dlyx = dlyx;
	}

	public String getDzxx() {
		return dzxx;
	}

	public void setDzxx(String dzxx) {
		this.dzxx = dzxx;
	}

	public int getIfIndependent() {
		return ifIndependent;
	}

	public void setIfIndependent(int ifIndependent) {
		this.ifIndependent = ifIndependent;
	}

	public boolean isJbwljyzk() {
		return jbwljyzk;
	}

	public void setJbwljyzk(boolean jbwljyzk) {
		this.jbwljyzk = jbwljyzk;
	}

	public String getJddh() {
		return jddh;
	}

	public void setJddh(String jddh) {
		this.jddh = jddh;
	}

	public String getJdyx() {
		return jdyx;
	}

	public void setJdyx(String jdyx) {
		this.jdyx = jdyx;
	}

	public String getJxny() {
		return jxny;
	}

	public void setJxny(String jxny) {
		this.jxny = jxny;
	}

	/**
	 * A camel-case accessor over the underscore field, so JavaBeans introspection sees the
	 * property as lastUpdateTime.
	 */
	public String getLastUpdateTime() {
		return last_update_time;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.last_update_time = lastUpdateTime;
	}

	public String getLsyg() {
		return lsyg;
	}

	public void setLsyg(String lsyg) {
		this.lsyg = lsyg;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public int getNationId() {
		return nation_id;
	}

	public void setNationId(int nationId) {
		this.nation_id = nationId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isPicked() {
		return picked;
	}

	public void setPicked(boolean picked) {
		this.picked = picked;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Integer getSortNo() {
		return sort_no;
	}

	public void setSortNo(Integer sortNo) {
		this.sort_no = sortNo;
	}

	public boolean isSsdx() {
		return ssdx;
	}

	public void setSsdx(boolean ssdx) {
		this.ssdx = ssdx;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getXqr() {
		return xqr;
	}

	public void setXqr(String xqr) {
		this.xqr = xqr;
	}

	public String getXqsl() {
		return xqsl;
	}

	public void setXqsl(String xqsl) {
		this.xqsl = xqsl;
	}

	public boolean isXx211gczk() {
		return xx211gczk;
	}

	public void setXx211gczk(boolean xx211gczk) {
		this.xx211gczk = xx211gczk;
	}

	public boolean isXx985gcyxzk() {
		return xx985gcyxzk;
	}

	public void setXx985gcyxzk(boolean xx985gcyxzk) {
		this.xx985gcyxzk = xx985gcyxzk;
	}

	public String getXxbxlxm() {
		return xxbxlxm;
	}

	public void setXxbxlxm(String xxbxlxm) {
		this.xxbxlxm = xxbxlxm;
	}

	public String getXxdm() {
		return xxdm;
	}

	public void setXxdm(String xxdm) {
		this.xxdm = xxdm;
	}

	public String getXxdz() {
		return xxdz;
	}

	public void setXxdz(String xxdz) {
		this.xxdz = xxdz;
	}

	public double getXxjd() {
		return xxjd;
	}

	public void setXxjd(double xxjd) {
		this.xxjd = xxjd;
	}

	public String getXxmc() {
		return xxmc;
	}

	public void setXxmc(String xxmc) {
		this.xxmc = xxmc;
	}

	public String getXxmj() {
		return xxmj;
	}

	public void setXxmj(String xxmj) {
		this.xxmj = xxmj;
	}

	public double getXxwd() {
		return xxwd;
	}

	public void setXxwd(double xxwd) {
		this.xxwd = xxwd;
	}

	public String getXxxzm() {
		return xxxzm;
	}

	public void setXxxzm(String xxxzm) {
		this.xxxzm = xxxzm;
	}

	public String getXxywmc() {
		return xxywmc;
	}

	public void setXxywmc(String xxywmc) {
		this.xxywmc = xxywmc;
	}

	public String getXxyzbm() {
		return xxyzbm;
	}

	public void setXxyzbm(String xxyzbm) {
		this.xxyzbm = xxyzbm;
	}

	public String getXzqhm() {
		return xzqhm;
	}

	public void setXzqhm(String xzqhm) {
		this.xzqhm = xzqhm;
	}

	public String getXzqhName() {
		return xzqhName;
	}

	public void setXzqhName(String xzqhName) {
		this.xzqhName = xzqhName;
	}

	public String getZydz() {
		return zydz;
	}

	public void setZydz(String zydz) {
		this.zydz = zydz;
	}

	/**
	 * Lists the fields, for the log.
	 */
	@Override
	public String toString() {
		// Strings are wrapped in single quotes and other values are printed bare, so a null id
		// prints as id='null' and an unset sort number as sortNo=null; the three underscore fields
		// appear under their camel-case names.
		return "College{" +
				"id='" + id + '\'' +
				", badge='" + badge + '\'' +
				", czdh='" + czdh + '\'' +
				", dlyx=" + dlyx +
				", dzxx='" + dzxx + '\'' +
				", ifIndependent=" + ifIndependent +
				", jbwljyzk=" + jbwljyzk +
				", jddh='" + jddh + '\'' +
				", jdyx='" + jdyx + '\'' +
				", jxny='" + jxny + '\'' +
				", lastUpdateTime='" + last_update_time + '\'' +
				", lsyg='" + lsyg + '\'' +
				", lxdh='" + lxdh + '\'' +
				", nationId=" + nation_id +
				", parentId='" + parentId + '\'' +
				", picked=" + picked +
				", pinyin='" + pinyin + '\'' +
				", sortNo=" + sort_no +
				", ssdx=" + ssdx +
				", status=" + status +
				", xqr='" + xqr + '\'' +
				", xqsl='" + xqsl + '\'' +
				", xx211gczk=" + xx211gczk +
				", xx985gcyxzk=" + xx985gcyxzk +
				", xxbxlxm='" + xxbxlxm + '\'' +
				", xxdm='" + xxdm + '\'' +
				", xxdz='" + xxdz + '\'' +
				", xxjd=" + xxjd +
				", xxmc='" + xxmc + '\'' +
				", xxmj='" + xxmj + '\'' +
				", xxwd=" + xxwd +
				", xxxzm='" + xxxzm + '\'' +
				", xxywmc='" + xxywmc + '\'' +
				", xxyzbm='" + xxyzbm + '\'' +
				", xzqhm='" + xzqhm + '\'' +
				", xzqhName='" + xzqhName + '\'' +
				", zydz='" + zydz + '\'' +
				'}';
	}

	/**
	 * Two Colleges are equal when their id is equal.
	 */
	@Override
	public boolean equals(Object o) {
		// A check on the same reference returns true before any field is read.
		if (this == o) {
			return true;
		}
		// instanceof also rejects null, and it admits subclasses of College, which are then
		// compared by id as well.
		if (!(o instanceof College)) {
			return false;
		}
		College other = (College) o;
		// Null ids count as equal to each other: two Colleges that both lack an id are equal,
		// while one with id "7" and one with a null id are not.
		return (id == null ? other.id == null : id.equals(other.id));
	}

	/**
	 * Kept in step with equals by hashing id alone, so Colleges that are equal always share a hash
	 * code.
	 */
	@Override
	public int hashCode() {
		// For id "7" this gives "7".hashCode(), which is 55; every College without an id hashes to
		// 0.
		return id == null ? 0 : id.hashCode();
	}
}
