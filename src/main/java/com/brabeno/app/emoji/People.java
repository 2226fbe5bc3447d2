package com.brabeno.app.emoji;

public class People {
}
