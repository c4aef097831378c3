/*
 * Maps a server response whose "jobVisitData" array becomes a list of Jobs, and extends
 * BaseApiResponse. Each job nests customer details, site details and a list of Visits, and each
 * visit nests a list of secondary Engineers. Gson fills the nested types by reflection from the
 * @SerializedName keys. Some getters reshape the data on the way out: null phone and email text
 * becomes "", an empty engineer priority becomes "0", and a visit's priority label becomes a rank
 * string "1" to "5". Visits.getEngineers also flattens the secondary engineers plus the primary
 * engineer into detached EngineerClone copies. Several of these getters write back to the object
 * they read from.
 */
package com.eltatec.fourwork.models.new_jobs_list;

import com.eltatec.fourwork.models.BaseApiResponse;
import com.eltatec.fourwork.utils.TextUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewJobsDTO extends BaseApiResponse {
    /**
     * Customer fields use the server keys address1, address2, town and postCode under the Java
     * names address, address2, city and pincode; the annotation values, not the field names,
     * decide the mapping.
     */
    public static class CustomerDetails {

        @SerializedName("address1")
        @Expose
        private String address;

        @SerializedName("address2")
        @Expose
        private String address2;

        @SerializedName("town")
        @Expose
        private String city;

        @SerializedName("county")
        @Expose
        private String county;

        /**
         * The field is capitalised Id, so setId assigns it without "this." because the parameter
         * is the lowercase id.
         */
        @SerializedName("id")
        @Expose
        private String Id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("phone")
        @Expose
        private String phone;

        @SerializedName("customerPhoto")
        @Expose
        private String photo;

        @SerializedName("postCode")
        @Expose
        private String pincode;

        public String getAddress() {
            return  address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return  county;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return name;
        }



        /**
         * Returns "" when the "phone" key was absent or null, so callers get a non-null string
         * here even though the other customer getters can return null.
         */
        public String getPhone() {
            return phone==null?"":phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPincode() {
            return pincode;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }


    }

    /**
     * Binds the secondaryUser* keys of one visit's secondary engineer. Gson builds it through the
     * no-arg constructor, so field initializers run first.
     */
    public static class Engineers {

        /**
         * Stays "0" only when the key is missing; an explicit JSON null, or a null or empty value
         * passed to the four-argument constructor, replaces it, which is why getPriorityNo checks
         * again.
         */
        @SerializedName("priorityNo")
        @Expose
        private String priorityNo = "0";

        @SerializedName("secondaryUserId")
        @Expose
        private String engineerId;

        @SerializedName("secondaryUserName")
        @Expose
        private String engineerFirstName;

        @SerializedName("secondaryUserVisitStatus")
        @Expose
        private String status;

        public Engineers() {

        }

        /**
         * Visits.getEngineers calls this to build the primary engineer's entry, passing "1" as
         * priority; the argument order is id, name, status, priority.
         */
        public Engineers(String engineerId, String engineerFirstName, String status, String priority) {
            this.engineerId = engineerId;
            this.engineerFirstName = engineerFirstName;
            this.status = status;
            this.priorityNo = priority;
        }

        public String getPriorityNo() {
            // The getter rewrites the field itself to "0" when TextUtils.isNullOrEmpty accepts it,
            // so a read changes state and later reads, including EngineerClone copies, see "0".
            if (TextUtils.isNullOrEmpty(priorityNo))
                priorityNo = "0";
            return priorityNo;
        }


        public String getEngineerFirstName() {
            return engineerFirstName;
        }

        public String getEngineerId() {
            return engineerId;
        }

        public String getStatus() {
            return status;
        }

        public void setEngineerFirstName(String engineerFirstName) {
            this.engineerFirstName = engineerFirstName;
        }

        public void setEngineerId(String engineerId) {
            this.engineerId = engineerId;
        }

        public void setPriorityNo(String priorityNo) {
            this.priorityNo = priorityNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * A plain copy of one engineer with no Gson annotations. Because its fields are immutable
     * Strings, changing a clone never changes the Engineers it came from.
     */
    public static class EngineerClone {

        private String engineerFirstName;
        private String status;
        private String engineerId;
        private String priorityNo;

        /**
         * Leaves every field null; only the copying constructor fills them.
         */
        public EngineerClone() {

        }

        /**
         * Reads through the source's getters, so getPriorityNo may first rewrite the source's
         * empty priority to "0" and the clone receives "0"; a null source throws
         * NullPointerException.
         */
        public EngineerClone(Engineers data) {
            this.engineerId = data.getEngineerId();
            this.engineerFirstName = data.getEngineerFirstName();
            this.status = data.getStatus();
            this.priorityNo = data.getPriorityNo();
        }

        public String getEngineerFirstName() {
            return engineerFirstName;
        }

        public String getEngineerId() {
            return engineerId;
        }

        public String getPriorityNo() {
            return priorityNo;
        }

        public String getStatus() {
            return status;
        }

        public void setEngineerFirstName(String engineerFirstName) {
            this.engineerFirstName = engineerFirstName;
        }

        public void setEngineerId(String engineerId) {
            this.engineerId = engineerId;
        }

        public void setPriorityNo(String priorityNo) {
            this.priorityNo = priorityNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Maps one job. The server keys jobDescription and userSignature become jobDetails and
     * signature, and qoutationValue keeps the server's spelling, which must stay as is for Gson to
     * match it.
     */
    public static class Jobs {

        @SerializedName("createdDatetime")
        @Expose
        private String createdDatetime;

        @SerializedName("customer")
        @Expose
        private CustomerDetails customerDetails;

        @SerializedName("emails")
        @Expose
        private  String emails;

        @SerializedName("jobDescription")
        @Expose
        private String jobDetails;

        @SerializedName("jobId")
        @Expose
        private String jobId;

        @SerializedName("jobPriority")
        @Expose
        private String jobPriority;

        @SerializedName("jobTitle")
        @Expose
        private String jobTitle;

        @SerializedName("jobType")
        @Expose
        private String jobType;

        @SerializedName("orderNo")
        @Expose
        private String orderNo;

        @SerializedName("orderValue")
        @Expose
        private String orderValue;

        @SerializedName("qoutationValue")
        @Expose
        private String qoutationValue;

        @SerializedName("userSignature")
        @Expose
        private String signature;

        @SerializedName("site")
        @Expose
        private SiteDetails siteDetails;

        /**
         * Stays null when the response has no "visits" key; getVisits returns the field directly
         * with no empty-list default.
         */
        @SerializedName("visits")
        @Expose
        private List<Visits> visits;

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public CustomerDetails getCustomerDetails() {
            return customerDetails;
        }

        /**
         * Null becomes "" here as it does for the customer's phone, so callers can split or
         * compare emails without a null check.
         */
        public String getEmails() {
            return emails ==null?"": emails;
        }

        public String getJobDetails() {
            return jobDetails;
        }

        public String getJobId() {
            return jobId;
        }

        public String getJobPriority() {
            return jobPriority;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getJobType() {
            return jobType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public String getQoutationValue() {
            return qoutationValue;
        }

        public String getSignature() {
            return signature;
        }

        public SiteDetails getSiteDetails() {
            return siteDetails;
        }

        public List<Visits> getVisits() {
            return visits;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public void setCustomerDetails(CustomerDetails customerDetails) {
            this.customerDetails = customerDetails;
        }

        public void setEmails(String emails) {
            this.emails = emails;
        }

        public void setJobDetails(String jobDetails) {
            this.jobDetails = jobDetails;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setJobPriority(String jobPriority) {
            this.jobPriority = jobPriority;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }

        public void setQoutationValue(String qoutationValue) {
            this.qoutationValue = qoutationValue;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setSiteDetails(SiteDetails siteDetails) {
            this.siteDetails = siteDetails;
        }

        public void setVisits(List<Visits> visits) {
            this.visits = visits;
        }
    }

    /**
     * Uses the same server keys as CustomerDetails (address1, address2, town, postCode, id, name)
     * but maps them to buildingNumber, roadName, townName, pincode, siteId and siteName.
     */
    public static class SiteDetails {

        @SerializedName("address1")
        @Expose
        private String buildingNumber;

        @SerializedName("county")
        @Expose
        private String countyName;

        @SerializedName("postCode")
        @Expose
        private String pincode;

        @SerializedName("address2")
        @Expose
        private String roadName;

        @SerializedName("id")
        @Expose
        private String siteId;

        @SerializedName("name")
        @Expose
        private String siteName;

        @SerializedName("town")
        @Expose
        private String townName;



        public String getBuildingNumber() {
            return buildingNumber;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getPincode() {
            return pincode;
        }

        public String getRoadName() {
            return roadName;
        }

        public String getSiteId() {
            return siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getTownName() {
            return townName;
        }


        public void setBuildingNumber(String buildingNumber) {
            this.buildingNumber = buildingNumber;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }


        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public void setSiteId(String siteId) {
            this.siteId = siteId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }


    }

    /**
     * Maps one visit. fromDate and toDate become startDatetime and endDatetime, the primaryUser*
     * keys become the primary engineer fields, and secondaryUsers becomes the engineers list.
     */
    public static class Visits {

        @SerializedName("createdBy")
        @Expose
        private String createdBy;

        @SerializedName("createdDatetime")
        @Expose
        private String createdDatetime;

        @SerializedName("toDate")
        @Expose
        private String endDatetime;

        @SerializedName("secondaryUsers")
        @Expose
        private List<Engineers> engineers;

        @SerializedName("jobId")
        @Expose
        private String jobId;

        @SerializedName("primaryUserId")
        @Expose
        private String primaryEngineerId;

        @SerializedName("primaryUserName")
        @Expose
        private String primaryEngineerName;

        @SerializedName("primaryUserVisitStatus")
        @Expose
        private String primaryUserVisitStatus;

        @SerializedName("visitPriority")
        @Expose
        private String priority;

        @SerializedName("fromDate")
        @Expose
        private String startDatetime;

        @SerializedName("transport")
        @Expose
        private String transport;

        @SerializedName("updatedBy")
        @Expose
        private String updateBy;

        @SerializedName("updatedDatetime")
        @Expose
        private String updateDatetime;

        @SerializedName("visitDetails")
        @Expose
        private String visitDetails;

        @SerializedName("visitId")
        @Expose
        private String visitId;

        @SerializedName("visitRemarks")
        @Expose
        private String visitRemarks;

        @SerializedName("visitStatus")
        @Expose
        private String visitStatus;

        @SerializedName("visitTitle")
        @Expose
        private String visitTitle;

        @SerializedName("visitType")
        @Expose
        private String visitType;

        public String getCreatedBy() {
            return createdBy;
        }

        /**
         * Converts an exact, case-sensitive label to a rank: "Critical"→"1", "High"→"2",
         * "Medium"→"3", "Normal"→"4", "Low"→"5". A switch on a null String throws
         * NullPointerException.
         */
        public String changePriorityStringToInt(String priority) {

            switch (priority) {
                case "Critical":
                    return "1";
                case "High":
                    return "2";
                case "Medium":
                    return "3";
                case "Normal":
                    return "4";
                case "Low":
                    return "5";

            }

            // Any label not listed, such as "critical", "Urgent" or "", falls through to the
            // lowest rank, "5".
            return "5";
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        /**
         * Replaces a null engineers field with an empty list, so this getter mutates the visit. It
         * then returns the secondary engineers followed by the primary engineer, all as
         * EngineerClone copies. For example, two secondary users produce three clones with the
         * primary last, and no secondary users produce one clone.
         */
        public List<EngineerClone> getEngineers() {
            if (this.engineers == null)
                this.engineers = new ArrayList<>();

            // Works on a copy so that the primary entry is not added to the stored list; repeated
            // calls therefore never accumulate duplicate primary entries.
            List<Engineers> engineerList = new ArrayList<>(this.engineers);
            // The primary entry's status is the primary engineer's own visit status.
            engineerList.add(new Engineers(this.primaryEngineerId, this.primaryEngineerName, this.primaryUserVisitStatus, "1"));

            // Building each clone calls getPriorityNo on the secondary Engineers, which may
            // rewrite an empty priority to "0" in the stored list.
            List<EngineerClone> cloneList = new ArrayList<>();

            for (Engineers engineer : engineerList) {
                cloneList.add(new EngineerClone(engineer));
            }

            return cloneList;
        }

        public String getJobId() {
            return jobId;
        }

        public String getPrimaryEngineerId() {
            return primaryEngineerId;
        }

        public String getPrimaryEngineerName() {
            return primaryEngineerName;
        }

        public String getPrimaryUserVisitStatus() {
            return primaryUserVisitStatus;
        }

        public String getPriority() {
            // Trims the stored label before converting, so " High " gives "2"; a null priority
            // throws NullPointerException at trim. setPriority stores a label while this returns a
            // rank, so storing "2" back makes the next call return "5".
            return changePriorityStringToInt(priority.trim());
        }

        public String getStartDatetime() {
            return startDatetime;
        }

        public String getTransport() {
            return transport;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public String getVisitDetails() {
            return visitDetails;
        }

        public String getVisitId() {
            return visitId;
        }

        public String getVisitRemarks() {
            return visitRemarks;
        }

        public String getVisitStatus() {
            return visitStatus;
        }

        public String getVisitTitle() {
            return visitTitle;
        }

        public String getVisitType() {
            return visitType;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public void setEndDatetime(String endDatetime) {
            this.endDatetime = endDatetime;
        }

        /**
         * Stores the list reference as given; getEngineers later copies it and never adds to it,
         * but it may replace a null list with an empty one.
         */
        public void setEngineers(List<Engineers> engineers) {
            this.engineers = engineers;
        }

        public void setJobId(String jobId) {
            this.jobId = jobId;
        }

        public void setPrimaryEngineerId(String primaryEngineerId) {
            this.primaryEngineerId = primaryEngineerId;
        }

        public void setPrimaryEngineerName(String primaryEngineerName) {
            this.primaryEngineerName = primaryEngineerName;
        }

        public void setPrimaryUserVisitStatus(String primaryUserVisitStatus) {
            this.primaryUserVisitStatus = primaryUserVisitStatus;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setStartDatetime(String startDatetime) {
            this.startDatetime = startDatetime;
        }

        public void setTransport(String transport) {
            this.transport = transport;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public void setVisitDetails(String visitDetails) {
            this.visitDetails = visitDetails;
        }

        public void setVisitId(String visitId) {
            this.visitId = visitId;
        }

        public void setVisitRemarks(String visitRemarks) {
            this.visitRemarks = visitRemarks;
        }

        public void setVisitStatus(String visitStatus) {
            this.visitStatus = visitStatus;
        }

        public void setVisitTitle(String visitTitle) {
            this.visitTitle = visitTitle;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }
    }

    /**
     * Bound to the "jobVisitData" key and left null when the key is missing; getJobs returns it
     * without defaulting.
     */
    @SerializedName("jobVisitData")
    @Expose
    private List<Jobs> jobs;



    public List<Jobs> getJobs() {
        return jobs;
    }

    public void setJobs(List<Jobs> jobs) {
        this.jobs = jobs;
    }


}
