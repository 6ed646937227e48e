/*
 * A mutable holder for one record: plain strings, a nested PatientInfoBean and StarBean, two
 * ArrayList<String> fields and a list of ZhiJiaqingdanBean items. Each field has a paired getter
 * and setter, and toString builds a debug string from the fields.
 */
package com.galrora.group.bean;

import java.util.ArrayList;
import java.util.List;

public class Commentinfo {
    /**
     * The fields have package-private access, so other classes in this package can read or write
     * them without going through the accessors.
     */
    String type;
    String shoushuresult;
    PatientInfoBean patient;
    /**
     * shoushuplan and certificate are declared as ArrayList, so their setters accept only
     * ArrayList instances, while zhijias accepts any List.
     */
    ArrayList<String> shoushuplan;
    List<ZhiJiaqingdanBean> zhijias;
    StarBean star;
    String content;
    ArrayList<String> certificate;
    String plancontent;
    String patienttype;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and nested objects and lists are appended
        // through their own toString. patienttype does not appear in the output.
        return "Commentinfo{" +
                "type='" + type + '\'' +
                ", shoushuresult='" + shoushuresult + '\'' +
                ", patient=" + patient +
                ", shoushuplan=" + shoushuplan +
                ", zhijias=" + zhijias +
                ", star=" + star +
                ", content='" + content + '\'' +
                ", certificate=" + certificate +
                ", plancontent='" + plancontent + '\'' +
                '}';
    }

    public String getPatienttype() {
        return patienttype;
    }

    public void setPatienttype(String patienttype) {
        this.patienttype = patienttype;
    }

    public String getPlancontent() {
        return plancontent;
    }

    public void setPlancontent(String plancontent) {
        this.plancontent = plancontent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShoushuresult() {
        return shoushuresult;
    }

    public void setShoushuresult(String shoushuresult) {
        this.shoushuresult = shoushuresult;
    }

    public PatientInfoBean getPatient() {
        return patient;
    }

    public void setPatient(PatientInfoBean patient) {
        this.patient = patient;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public ArrayList<String> getShoushuplan() {
        return shoushuplan;
    }

    public void setShoushuplan(ArrayList<String> shoushuplan) {
        this.shoushuplan = shoushuplan;
    }

    public List<ZhiJiaqingdanBean> getZhijias() {
        return zhijias;
    }

    public void setZhijias(List<ZhiJiaqingdanBean> zhijias) {
        this.zhijias = zhijias;
    }

    public StarBean getStar() {
        return star;
    }

    public void setStar(StarBean star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getCertificate() {
        return certificate;
    }

    public void setCertificate(ArrayList<String> certificate) {
        this.certificate = certificate;
    }
}
