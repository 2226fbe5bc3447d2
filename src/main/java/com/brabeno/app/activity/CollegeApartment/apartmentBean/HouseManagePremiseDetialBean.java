/*
 * Bundles one building's base Premises record, a manager name string, extended building data,
 * building-level resident figures and a list of per-floor figures, each in its own nested or
 * external type. The three nested static classes are plain serializable holders that can exist
 * without an outer instance, and HouseManageFloorDetialBean also reuses FloorRatesBean. Nothing is
 * computed: every count, rate and coordinate is set from outside and returned as stored.
 */
package com.brabeno.app.activity.CollegeApartment.apartmentBean;

import com.brabeno.app.model.Premises;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A building with its extended data, its figures and the figures of its floors.
 */
public class HouseManagePremiseDetialBean implements Serializable {

    /**
     * Premises comes from the model package. It must be serializable for this object to serialize,
     * or writing fails with NotSerializableException.
     */
    private Premises premises;
    /**
     * A single string rather than a manager object, so this bean carries no manager id, post or
     * office time.
     */
    private String apartmentManager;
    private PremisesExtendBean premisesExtend;
    private PremisesRateBean premisesRate;
    /**
     * One FloorRatesBean per entry. The list keeps whatever order the setter received, since
     * nothing here sorts it by floorNum.
     */
    private List<FloorRatesBean> floorRates;

    public Premises getPremises() {
        return premises;
    }

    public void setPremises(Premises premises) {
        this.premises = premises;
    }

    public String getApartmentManager() {
        return apartmentManager;
    }

    public void setApartmentManager(String apartmentManager) {
        this.apartmentManager = apartmentManager;
    }

    public PremisesExtendBean getPremisesExtend() {
        return premisesExtend;
    }

    public void setPremisesExtend(PremisesExtendBean premisesExtend) {
        this.premisesExtend = premisesExtend;
    }

    public PremisesRateBean getPremisesRate() {
        return premisesRate;
    }

    public void setPremisesRate(PremisesRateBean premisesRate) {
        this.premisesRate = premisesRate;
    }

    public List<FloorRatesBean> getFloorRates() {
        return floorRates;
    }

    public void setFloorRates(List<FloorRatesBean> floorRates) {
        this.floorRates = floorRates;
    }

    /**
     * Extended data of a building.
     */
    public static class PremisesExtendBean implements Serializable {
        /**
         * premisesId is not checked against the outer premises, so the two can disagree if they
         * are filled from different sources.
         */
        private String id;
        private String premisesId;
        /**
         * number and type are free text, with no fixed set of values enforced here.
         */
        private String number;
        private String type;
        /**
         * The built day is a string, not a date, so it must be parsed before any date arithmetic.
         */
        private String builtDay;
        /**
         * Area figures are ints, so any fractional part is lost before the value reaches this
         * field.
         */
        private int builtArea;
        /**
         * The per-floor room count and per-room bed count are stored figures. Multiplying them,
         * for example 20 rooms of 4 beds to give 80 beds per floor, is not done here, and
         * allBedCount is set independently.
         */
        private int oneFloorRoomCount;
        private int oneRoomBedCount;
        private int roomArea;
        /**
         * An int with no unit recorded here; the setter stores whatever it receives.
         */
        private int feeScale;
        /**
         * Unset coordinates read as 0.0, which is a real location, so 0.0 cannot mark a missing
         * position.
         */
        private double longitude;
        private double latitude;
        private String address;
        /**
         * The id of the creating user, held as text; nothing checks it against any user.
         */
        private String createUserId;
        /**
         * The whole-building bed total is a stored int; it is not recomputed from oneRoomBedCount
         * or from any room list.
         */
        private int allBedCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPremisesId() {
            return premisesId;
        }

        public void setPremisesId(String premisesId) {
            this.premisesId = premisesId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuiltDay() {
            return builtDay;
        }

        public void setBuiltDay(String builtDay) {
            this.builtDay = builtDay;
        }

        public int getBuiltArea() {
            return builtArea;
        }

        public void setBuiltArea(int builtArea) {
            this.builtArea = builtArea;
        }

        public int getOneFloorRoomCount() {
            return oneFloorRoomCount;
        }

        public void setOneFloorRoomCount(int oneFloorRoomCount) {
            this.oneFloorRoomCount = oneFloorRoomCount;
        }

        public int getOneRoomBedCount() {
            return oneRoomBedCount;
        }

        public void setOneRoomBedCount(int oneRoomBedCount) {
            this.oneRoomBedCount = oneRoomBedCount;
        }

        public int getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(int roomArea) {
            this.roomArea = roomArea;
        }

        public int getFeeScale() {
            return feeScale;
        }

        public void setFeeScale(int feeScale) {
            this.feeScale = feeScale;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public int getAllBedCount() {
            return allBedCount;
        }

        public void setAllBedCount(int allBedCount) {
            this.allBedCount = allBedCount;
        }
    }

    /**
     * Resident figures of a building.
     */
    public static class PremisesRateBean implements Serializable {
        /**
         * Links the building to its area through areaId. num and name are both strings and
         * independent of each other.
         */
        private String id;
        private String areaId;
        private String name;
        private String num;
        /**
         * The counts are independent ints with no invariants enforced, so bedCount need not equal
         * roomCount times oneRoomBedCount.
         */
        private int roomCount;
        private int bedCount;
        private int emptyCount;// given by the server, not computed
        /**
         * An unset personCount reads as 0, the same as a building with nobody in it.
         */
        private int personCount;
        /**
         * Shares its name with PremisesExtendBean.oneRoomBedCount, but the two are separate fields
         * and nothing copies one to the other.
         */
        private int oneRoomBedCount;
        /**
         * Unset coordinates read as 0.0, so a missing position looks like a real one.
         */
        private double longitude;
        private double latitude;
        /**
         * Keys and values are boxed Integers. get on a missing index returns null, and unboxing
         * that null into an int throws NullPointerException, so check containsKey or use
         * getOrDefault, for example getOrDefault(2, 0).
         */
        private Map<Integer, Integer> roomPersonCount;// index into ApartmentConst.MoRen_Room_Bed to count

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public int getEmptyCount() {
            return emptyCount;
        }

        public void setEmptyCount(int emptyCount) {
            this.emptyCount = emptyCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public int getOneRoomBedCount() {
            return oneRoomBedCount;
        }

        public void setOneRoomBedCount(int oneRoomBedCount) {
            this.oneRoomBedCount = oneRoomBedCount;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }
    }

    /**
     * Resident figures of a floor.
     */
    public static class FloorRatesBean implements Serializable {
        /**
         * Per-floor figures, one object per entry of floorRates. floorNum is a string, so under
         * String ordering "10" comes before "2".
         */
        private String id;
        private String floorNum;
        /**
         * The room, bed, person and empty-bed counts are stored separately. emptyBedCount is not
         * computed as bedCount minus personCount, so with 40 beds and 35 persons it reads whatever
         * was set, which is 5 only if 5 was given.
         */
        private int roomCount;
        private int bedCount;
        private int personCount;
        private int emptyBedCount;
        /**
         * A plain int count stored alongside the others; an unset value reads as 0.
         */
        private int graduate;
        /**
         * The counts for other rooms and staff rooms are set independently of roomCount, and
         * nothing checks that they sum to it or stay under it.
         */
        private int otherRoomCount;
        private int staffRoomCount;
        private int staffEmptyRoomCount;
        private int staffRoomHousingCount;
        /**
         * The one rate in this class is a string, not a number, so its format is whatever was set,
         * and it must be parsed before any arithmetic or comparison.
         */
        private String staffOccupancyRate;
        /**
         * nationHan and nationOther are separate counts with no stored total; for 30 and 5, the
         * combined figure of 35 is available only by adding them.
         */
        private int nationHan;
        private int nationOther;
        /**
         * The same boxed-map rule applies as in PremisesRateBean: a missing index gives null from
         * get, which throws if unboxed into an int.
         */
        private Map<Integer, Integer> roomPersonCount;// index into ApartmentConst.MoRen_Room_Bed to count

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFloorNum() {
            return floorNum;
        }

        public void setFloorNum(String floorNum) {
            this.floorNum = floorNum;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getBedCount() {
            return bedCount;
        }

        public void setBedCount(int bedCount) {
            this.bedCount = bedCount;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public int getEmptyBedCount() {
            return emptyBedCount;
        }

        public void setEmptyBedCount(int emptyBedCount) {
            this.emptyBedCount = emptyBedCount;
        }

        public int getGraduate() {
            return graduate;
        }

        public void setGraduate(int graduate) {
            this.graduate = graduate;
        }

        public int getOtherRoomCount() {
            return otherRoomCount;
        }

        public void setOtherRoomCount(int otherRoomCount) {
            this.otherRoomCount = otherRoomCount;
        }

        public int getStaffRoomCount() {
            return staffRoomCount;
        }

        public void setStaffRoomCount(int staffRoomCount) {
            this.staffRoomCount = staffRoomCount;
        }

        public int getStaffEmptyRoomCount() {
            return staffEmptyRoomCount;
        }

        public void setStaffEmptyRoomCount(int staffEmptyRoomCount) {
            this.staffEmptyRoomCount = staffEmptyRoomCount;
        }

        public int getStaffRoomHousingCount() {
            return staffRoomHousingCount;
        }

        public void setStaffRoomHousingCount(int staffRoomHousingCount) {
            this.staffRoomHousingCount = staffRoomHousingCount;
        }

        public String getStaffOccupancyRate() {
            return staffOccupancyRate;
        }

        public void setStaffOccupancyRate(String staffOccupancyRate) {
            this.staffOccupancyRate = staffOccupancyRate;
        }

        public int getNationHan() {
            return nationHan;
        }

        public void setNationHan(int nationHan) {
            this.nationHan = nationHan;
        }

        public int getNationOther() {
            return nationOther;
        }

        public void setNationOther(int nationOther) {
            this.nationOther = nationOther;
        }

        public Map<Integer, Integer> getRoomPersonCount() {
            return roomPersonCount;
        }

        public void setRoomPersonCount(Map<Integer, Integer> roomPersonCount) {
            this.roomPersonCount = roomPersonCount;
        }
    }
}
