package com.brabeno.app.xiaoli.entity;

import java.io.Serializable;

/**
 * Details of a card type.
 */
public class CardInfoResp implements Serializable {

}
