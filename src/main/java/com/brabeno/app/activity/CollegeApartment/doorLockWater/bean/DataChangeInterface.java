/*
 * Callback contract: the implementer gets an int operation code and an untyped payload object.
 */
package com.brabeno.app.activity.CollegeApartment.doorLockWater.bean;

public interface DataChangeInterface {
    void addDataChangeInterface(int operateType, Object obj);
}
