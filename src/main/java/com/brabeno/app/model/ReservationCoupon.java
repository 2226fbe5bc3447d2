package com.brabeno.app.model;

import java.io.Serializable;

public class ReservationCoupon implements Serializable {
}
