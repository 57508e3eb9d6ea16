/*
 * Gives the velocity and position of a projectile launched at speed v0 and an angle, with upward
 * positive and time advanced by updater.
 */
package com.special.c;

public abstract class CParabolicBase {
	private float v0;// 初速度
	private double radians;
	private float t;
	private float g=0.98f;// 重力加速度
 

public CParabolicBase(float _v0, double _degrees){
	reInit(_v0, _degrees);
}
 
public void updater(float _time){
	t+=_time;
}
 
public double getVx() {
	return v0 * Math.cos(radians);
}
 
public double getVy() {
	return v0 * Math.sin(radians) - g * t;
}
 
public double getSx() {
	return (v0 * Math.cos(radians)) * t;
}
 
public double getSy() {
	// For v0 10 straight up after t 2: 20 - 0.98*4/2 = 18.04.
	return (v0 * Math.sin(radians)) * t - (g * t * t) / 2;
}
 
public float getV0(){
	return v0;
}
 

public double getRadians(){
	return radians;
}

public float getT(){
	return t;
}
 
// The angle is given in degrees and stored converted to radians
public void reInit(float _v0, double _degrees){
	t = 0;
	v0 = _v0;
	radians = Math.toRadians(_degrees);
}

}
