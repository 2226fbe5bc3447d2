package com.brabeno.app.emoji;

public class Emojicon implements java.io.Serializable {
}
