/*
 * Holds the data of one room as a plain serializable bean: each private field has a getter and
 * setter that store or return the value unchanged, with no checks and no derived values. Related
 * values are set independently, such as personCount, bedAllCount and emptyBed, area next to length
 * and width, or householder next to hadHouseholder, so whoever fills the bean must keep them
 * consistent. The three lists and the RoomStaff reference are handed out as the same objects they
 * were set with. Numeric fields read 0 and object fields null until set.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.activity.CollegeProperty.model.RoomStaff;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized data from reading back. Serializing
 * succeeds only if the BedList, RoomImage and RoomStaff objects held here are serializable as
 * well.
 */
public class Room implements Serializable {
	/**
	 * Kept as a string and never parsed in this class, so any format the source sends is stored as
	 * is.
	 */
	private String id;
	private String premisesId;// 楼栋ID
	/**
	 * 房间名称
	 */
	private String roomNum;
	/**
	 * The numeric code and its display text in typeName are separate fields that nothing here ties
	 * together, so change both together; the same holds for spaceType and spaceTypeName, and for
	 * roomType and roomTypeName.
	 */
	private int type;// 房间类型
	private String typeName;
	/**
	 * Stored as given and not computed from length and width: a room set to length 4 and width 5
	 * still reports an area of 0 until setArea(20) is called.
	 */
	private double area;// 房间面积
	private double feeScale;
	private int status;// 房间状态
	private int position;// 房间坐标位置
	/**
	 * Null until setBedList is called; bedAllCount and emptyBed are not recomputed from it, so a
	 * room with 4 entries here can still report 0 beds unless those counts are set too.
	 */
	private List<BedList> bedList;// 床位列表
	private int sort;
	/**
	 * Plain count as delivered; it is not checked against bedAllCount or emptyBed.
	 */
	private int personCount;// 入住人数
	/**
	 * 床位总个数
	 */
	private int bedAllCount;
	/**
	 * 空床位个数
	 */
	private int emptyBed;
	private String collegeAreaName;// 校区名称
	private String premisesName;// 楼栋名称
	private String roomNumReal;// 房间独立编号
	/**
	 * Flags in this class, including ifAuthority, ifAir, ifShowChoice, hadHouseholder and
	 * ifScored, are ints rather than booleans, and nothing here restricts them to particular
	 * values; their meaning is decided by the code that sets and reads them.
	 */
	private int ifAuthority;// 是否有管理权限 
	private String spaceIcon;//空间图标
	private String collegeId;
	private int spaceType;//空间类型
	private String spaceTypeName;//空间类型名称
	/**
	 * Both floor and floorNum are strings held side by side, and setting one leaves the other
	 * untouched.
	 */
	private String floor;
	/**
	 * The electricity and water readings are text, while the totals and balances further down are
	 * doubles; nothing converts between the two.
	 */
	private String electricity;
	private String water;
	private double length;//长
	private double width;//宽
	private int roomType;
	private String roomTypeName;
	private String roomAllNum; // 房间总代号
	/**
	 * Stored as given and not derived from area or bed counts, so it reads 0 unless setRatio is
	 * called.
	 */
	private double ratio;							// 床位占比 
	private String eleCompany;//用电单位
	private String waterCompany;//用水单位
	private String floorNum;
	/**
	 * Amounts are doubles, so binary rounding applies: 0.1 plus 0.2 gives 0.30000000000000004, and
	 * totals shown to users need rounding first.
	 */
	private double eleczydl;//用电总用电量
	private double eleczye;//用电总账户余额
	private double waterzysl;//用水总用水量
	private double waterzye;//用水总账户余额
	private double airFee;//中央空调费用
	private String cardNum;
	private String cardType;
	private String company;
	private String doorPosition;
	private String windowPosition;
	private int ifAir;//是否有空调
	/** 房间图片 */
	private List<RoomImage> roomImageList;
	/** 房间公共图片 */
	private List<RoomImage> roomPublicImageList;
	/**
	 * Timestamps here and in the other update-time fields are strings; their format is not fixed
	 * by this class, and comparing them compares text, not times.
	 */
	private String updateTime;// 更新时间
	private String updateUserPhone;// 更新人手机号码
	private int ifShowChoice;
	private String bedUpdateTime;
	private String bedUpdateUserPhone;
	private String waterUpdateTime;
	private String elecUpdateTime;
	private String roomPropertyId;// 物业ID
	private String roomProperty;// 房间所属物业
	private int staffCount;//宿舍人员数
	private int hadHouseholder;//房间下是否有户主 
	/**
	 * May be null even while hadHouseholder is set, because the two fields are written by separate
	 * setters.
	 */
	private RoomStaff householder;//房间下的户主 
	private int ifScored;//是否可以评分
	/**
	 * Stored as given; this class neither limits its range nor links it to ifScored.
	 */
	private double score;//宿舍和物业评分
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getAirFee() {
		return airFee;
	}

	public void setAirFee(double airFee) {
		this.airFee = airFee;
	}

	public String getCollegeId() {
		return collegeId;
	}
	public void setCollegeId(String collegeId) {
		this.collegeId = collegeId;
	}
	public String getSpaceIcon() {
		return spaceIcon;
	}

	public void setSpaceIcon(String spaceIcon) {
		this.spaceIcon = spaceIcon;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getPremisesId() {
		return premisesId;
	}

	public void setPremisesId(String premisesId) {
		this.premisesId = premisesId;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public double getArea() {
		return area;
	}

	public void setArea(double area) {
		this.area = area;
	}

	public double getFeeScale() {
		return feeScale;
	}

	public void setFeeScale(double feeScale) {
		this.feeScale = feeScale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getPersonCount() {
		return personCount;
	}

	public void setPersonCount(int personCount) {
		this.personCount = personCount;
	}

	public int getEmptyBed() {
		return emptyBed;
	}

	public void setEmptyBed(int emptyBed) {
		this.emptyBed = emptyBed;
	}

	public String getCollegeAreaName() {
		return collegeAreaName;
	}

	public void setCollegeAreaName(String collegeAreaName) {
		this.collegeAreaName = collegeAreaName;
	}

	public String getPremisesName() {
		return premisesName;
	}

	public void setPremisesName(String premisesName) {
		this.premisesName = premisesName;
	}

	public String getRoomNumReal() {
		return roomNumReal;
	}

	public void setRoomNumReal(String roomNumReal) {
		this.roomNumReal = roomNumReal;
	}

	public int getIfAuthority() {
		return ifAuthority;
	}

	public void setIfAuthority(int ifAuthority) {
		this.ifAuthority = ifAuthority;
	}

	public int getSpaceType() {
		return spaceType;
	}

	public void setSpaceType(int spaceType) {
		this.spaceType = spaceType;
	}

	public String getSpaceTypeName() {
		return spaceTypeName;
	}

	public void setSpaceTypeName(String spaceTypeName) {
		this.spaceTypeName = spaceTypeName;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public double getLength() {
		return length;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	
	public String getRoomAllNum() {
		return roomAllNum;
	}

	public void setRoomAllNum(String roomAllNum) {
		this.roomAllNum = roomAllNum;
	}

	/** 床位占地比例 */
	public double getRatio() {
		return ratio;
	}

	/** 床位占地比例 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}

	public String getEleCompany() {
		return eleCompany;
	}

	public void setEleCompany(String eleCompany) {
		this.eleCompany = eleCompany;
	}

	public String getWaterCompany() {
		return waterCompany;
	}

	public void setWaterCompany(String waterCompany) {
		this.waterCompany = waterCompany;
	}

	public String getFloorNum() {
		return floorNum;
	}

	public void setFloorNum(String floorNum) {
		this.floorNum = floorNum;
	}

	public int getBedAllCount() {
		return bedAllCount;
	}

	public void setBedAllCount(int bedAllCount) {
		this.bedAllCount = bedAllCount;
	}

	public double getEleczydl() {
		return eleczydl;
	}

	public void setEleczydl(double eleczydl) {
		this.eleczydl = eleczydl;
	}

	public double getEleczye() {
		return eleczye;
	}

	public void setEleczye(double eleczye) {
		this.eleczye = eleczye;
	}

	public double getWaterzysl() {
		return waterzysl;
	}

	public void setWaterzysl(double waterzysl) {
		this.waterzysl = waterzysl;
	}

	public double getWaterzye() {
		return waterzye;
	}

	public void setWaterzye(double waterzye) {
		this.waterzye = waterzye;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDoorPosition() {
		return doorPosition;
	}

	public void setDoorPosition(String doorPosition) {
		this.doorPosition = doorPosition;
	}

	public String getWindowPosition() {
		return windowPosition;
	}

	public void setWindowPosition(String windowPosition) {
		this.windowPosition = windowPosition;
	}

	public int getIfAir() {
		return ifAir;
	}

	public void setIfAir(int ifAir) {
		this.ifAir = ifAir;
	}

	public List<BedList> getBedList() {
		// Returns the stored list itself, so adding or removing entries through it changes this
		// room's bed list.
		return bedList;
	}

	public void setBedList(List<BedList> bedList) {
		this.bedList = bedList;
	}

	public List<RoomImage> getRoomImageList() {
		// Returns the stored image list itself, null until set; the public image list below
		// behaves the same way.
		return roomImageList;
	}

	public void setRoomImageList(List<RoomImage> roomImageList) {
		this.roomImageList = roomImageList;
	}

	public List<RoomImage> getRoomPublicImageList() {
		return roomPublicImageList;
	}

	public void setRoomPublicImageList(List<RoomImage> roomPublicImageList) {
		this.roomPublicImageList = roomPublicImageList;
	}

	public String getUpdateUserPhone() {
		return updateUserPhone;
	}

	public void setUpdateUserPhone(String updateUserPhone) {
		this.updateUserPhone = updateUserPhone;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getIfShowChoice() {
		return ifShowChoice;
	}

	public void setIfShowChoice(int ifShowChoice) {
		this.ifShowChoice = ifShowChoice;
	}

	public String getBedUpdateUserPhone() {
		return bedUpdateUserPhone;
	}

	public void setBedUpdateUserPhone(String bedUpdateUserPhone) {
		this.bedUpdateUserPhone = bedUpdateUserPhone;
	}

	public String getBedUpdateTime() {
		return bedUpdateTime;
	}

	public void setBedUpdateTime(String bedUpdateTime) {
		this.bedUpdateTime = bedUpdateTime;
	}

	public String getElecUpdateTime() {
		return elecUpdateTime;
	}

	public void setElecUpdateTime(String elecUpdateTime) {
		this.elecUpdateTime = elecUpdateTime;
	}

	public String getWaterUpdateTime() {
		return waterUpdateTime;
	}

	public void setWaterUpdateTime(String waterUpdateTime) {
		this.waterUpdateTime = waterUpdateTime;
	}

	public String getRoomPropertyId() {
		return roomPropertyId;
	}

	public void setRoomPropertyId(String roomPropertyId) {
		this.roomPropertyId = roomPropertyId;
	}

	public String getRoomProperty() {
		return roomProperty;
	}

	public void setRoomProperty(String roomProperty) {
		this.roomProperty = roomProperty;
	}

	public int getStaffCount() {
		return staffCount;
	}

	public void setStaffCount(int staffCount) {
		this.staffCount = staffCount;
	}

	public int getHadHouseholder() {
		return hadHouseholder;
	}

	public void setHadHouseholder(int hadHouseholder) {
		this.hadHouseholder = hadHouseholder;
	}

	public RoomStaff getHouseholder() {
		// Returns the same RoomStaff object that was set, not a copy, so edits made through it
		// show up in this room.
		return householder;
	}

	public void setHouseholder(RoomStaff householder) {
		this.householder = householder;
	}

	public int getIfScored() {
		return ifScored;
	}

	public void setIfScored(int ifScored) {
		this.ifScored = ifScored;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
