/*
 * Holds the details of one posted task as a plain bean: who issued it, who accepted it, the
 * reward, timing, images and status. Almost every value is kept as a String exactly as set. Only
 * status is a primitive int, and only the expire accessor converts anything, parsing its stored
 * string into a long on each call. toString lists the fields as labeled "name:value" lines.
 */
package com.brabeno.app.xiaoli.entity;

import java.util.ArrayList;

/**
 * 任务详细信息
 */
public class TaskDetail {
    private String task_id;//	int(11)	服务的ID
    /**
     * Stored as given; nothing here checks that it is one of the values described in the trailing
     * note.
     */
    private String type;//	string	0: 跑腿，1:帮忙
    private String issuer_id;
    private String issuer_name;
    private String issuer_sex;
    private String issuer_pic;
    private String issuer_tel;//	string	手机号码
    private String description;//	string	任务描述
    private String privacy;
    private String payment;//	string	酬劳
    private String creationtime;//	date	发布的时间
    /**
     * Stored as a string but read back through getExpire as a long, so it must hold a whole
     * decimal number; for example "86400" reads back as 86400L.
     */
    private String expire;//	date	过期的时间[用户设定]
    private String accept_time;//	date	接单时间
    /**
     * The setter keeps the caller's list reference and the getter hands it back, so changes made
     * through either one show up in this object.
     */
    private ArrayList<String> image_url;//	array	任务描述图片
    /**
     * Defaults to 0 until setStatus is called; any int is accepted.
     */
    private int status;//	int(11)	任务状态0 : 未接单, 1:已接单 2:确认完成 3:过期
    private String viewer_num;//	int(11)	浏览此任务的用户数量
    private String acceptor_id;//	int(11)	接单用户的ID
    private String acceptor_name;//	string	用户的姓名
    private String acceptor_sex;//	string	用户的性别
    private String acceptor_pic;//	string	用户的头像
    private String acceptor_tel;//	string	手机号码

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }

    public String getIssuer_name() {
        return issuer_name;
    }

    public void setIssuer_name(String issuer_name) {
        this.issuer_name = issuer_name;
    }

    public String getIssuer_sex() {
        return issuer_sex;
    }

    public void setIssuer_sex(String issuer_sex) {
        this.issuer_sex = issuer_sex;
    }

    public String getIssuer_pic() {
        return issuer_pic;
    }

    public void setIssuer_pic(String issuer_pic) {
        this.issuer_pic = issuer_pic;
    }

    public String getIssuer_tel() {
        return issuer_tel;
    }

    public void setIssuer_tel(String issuer_tel) {
        this.issuer_tel = issuer_tel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCreationtime() {
        return creationtime;
    }

    public void setCreationtime(String creationtime) {
        this.creationtime = creationtime;
    }

    /**
     * Parses on every call and throws NumberFormatException when expire is null, empty,
     * non-numeric such as "12a", or outside the long range.
     */
    public long getExpire() {
        return Long.parseLong(expire);
    }

    /**
     * Accepts any string; a bad value only fails later, when getExpire parses it.
     */
    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }

    public ArrayList<String> getImage_url() {
        return image_url;
    }

    /**
     * Stores the reference itself, so later edits to the passed list are visible here.
     */
    public void setImage_url(ArrayList<String> image_url) {
        this.image_url = image_url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getViewer_num() {
        return viewer_num;
    }

    public void setViewer_num(String viewer_num) {
        this.viewer_num = viewer_num;
    }

    public String getAcceptor_id() {
        return acceptor_id;
    }

    public void setAcceptor_id(String acceptor_id) {
        this.acceptor_id = acceptor_id;
    }

    public String getAcceptor_name() {
        return acceptor_name;
    }

    public void setAcceptor_name(String acceptor_name) {
        this.acceptor_name = acceptor_name;
    }

    public String getAcceptor_sex() {
        return acceptor_sex;
    }

    public void setAcceptor_sex(String acceptor_sex) {
        this.acceptor_sex = acceptor_sex;
    }

    public String getAcceptor_pic() {
        return acceptor_pic;
    }

    public void setAcceptor_pic(String acceptor_pic) {
        this.acceptor_pic = acceptor_pic;
    }

    public String getAcceptor_tel() {
        return acceptor_tel;
    }

    public void setAcceptor_tel(String acceptor_tel) {
        this.acceptor_tel = acceptor_tel;
    }

    @Override
    public String toString() {
        // Builds one line per field in declaration order, each a label, the value, two spaces and
        // a newline. Type and acceptor_id are not included. Null fields print as "null", and the
        // image list prints through ArrayList.toString, for example "[a.jpg, b.jpg]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("task_id:");
        buffer.append(task_id);
        buffer.append("  \n");
        buffer.append("issuer_id:");
        buffer.append(issuer_id);
        buffer.append("  \n");
        buffer.append("issuer_name:");
        buffer.append(issuer_name);
        buffer.append("  \n");
        buffer.append("issuer_sex:");
        buffer.append(issuer_sex);
        buffer.append("  \n");
        buffer.append("issuer_pic:");
        buffer.append(issuer_pic);
        buffer.append("  \n");
        buffer.append("issuer_tel:");
        buffer.append(issuer_tel);
        buffer.append("  \n");
        buffer.append("description:");
        buffer.append(description);
        buffer.append("  \n");
        buffer.append("privacy:");
        buffer.append(privacy);
        buffer.append("  \n");
        buffer.append("payment:");
        buffer.append(payment);
        buffer.append("  \n");
        buffer.append("creationtime:");
        buffer.append(creationtime);
        buffer.append("  \n");
        buffer.append("expire:");
        // Appends the raw expire string, so toString still works when getExpire would throw.
        buffer.append(expire);
        buffer.append("  \n");
        buffer.append("accept_time:");
        buffer.append(accept_time);
        buffer.append("  \n");
        buffer.append("image_url:");
        buffer.append(image_url);
        buffer.append("  \n");
        buffer.append("status:");
        // The int status is appended as its decimal digits, for example 2 becomes "2".
        buffer.append(status);
        buffer.append("  \n");
        buffer.append("viewer_num:");
        buffer.append(viewer_num);
        buffer.append("  \n");
        buffer.append("acceptor_name:");
        buffer.append(acceptor_name);
        buffer.append("  \n");
        buffer.append("acceptor_sex:");
        buffer.append(acceptor_sex);
        buffer.append("  \n");
        buffer.append("acceptor_pic:");
        buffer.append(acceptor_pic);
        buffer.append("  \n");
        buffer.append("acceptor_tel:");
        buffer.append(acceptor_tel);
        buffer.append("  \n");
        buffer.toString();
        return buffer.toString();
    }
}
