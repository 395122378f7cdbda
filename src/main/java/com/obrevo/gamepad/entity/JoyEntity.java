package com.obrevo.gamepad.entity;

/**
 * One joystick of a key mapping (GameConvertConvertEntity.leftJoy / rightJoy).
 */
public class JoyEntity {
}
