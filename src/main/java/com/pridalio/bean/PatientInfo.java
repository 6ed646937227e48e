/*
 * Holds one data object with ten string fields, patient_id through didian, each read and written
 * through a plain accessor with no validation or conversion.
 */
package com.pridalio.bean;

public class PatientInfo {

    /**
     * Null until setData is called, so getData().getName() throws a NullPointerException before
     * then.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested type, so a DataBean can be built and filled on its own and then passed to
     * setData.
     */
    public static class DataBean {
        /**
         * The underscore name carries into the accessors, giving getPatient_id and setPatient_id.
         */
        private String patient_id;
        private String hospital;
        private String name;
        private String sex;
        private String chuanghao;
        /**
         * Stored as a String, so comparing ages or doing arithmetic needs the caller to parse it;
         * empty or non-numeric text is not rejected.
         */
        private String age;
        private String bingzheng;
        private String type;
        /**
         * Free text; no date or time format is enforced.
         */
        private String shoushutime;
        private String didian;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getChuanghao() {
            return chuanghao;
        }

        public void setChuanghao(String chuanghao) {
            this.chuanghao = chuanghao;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBingzheng() {
            return bingzheng;
        }

        public void setBingzheng(String bingzheng) {
            this.bingzheng = bingzheng;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShoushutime() {
            return shoushutime;
        }

        public void setShoushutime(String shoushutime) {
            this.shoushutime = shoushutime;
        }

        public String getDidian() {
            return didian;
        }

        public void setDidian(String didian) {
            this.didian = didian;
        }
    }
}
