package com.brabeno.app.applyDelivery.client;

public class DeliverymanApply implements java.io.Serializable {
}
