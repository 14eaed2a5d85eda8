/*
 * Detects a shake from the accelerometer and reports it once through OnShakeListener. The
 * constructor registers at once. onSensorChanged samples at most every 200 ms and turns the change
 * in acceleration since the previous sample into a speed. When that speed reaches 1850 it
 * unregisters before calling onShake, so the caller must call start() again to detect another
 * shake.
 */
package com.meldarex.gamenews.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener{
	private SensorManager sensorManager;  
    private Sensor accelerometer;  
    private float lastX, lastY, lastZ;  
    private long lastUpdateTime,lastShakeTime;
    /**
     * True only between a successful registration in start() and the next stop(); onSensorChanged
     * checks it so that events already queued after stop() cannot fire onShake a second time.
     */
    private boolean running = false;
    private OnShakeListener shakeListener;
    private Context context;
    
    public ShakeListener(Context context){  		  
        this.context = context;
        start();
    }  
    
    public void start() {  
        // 获得传感器管理器  
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);  
        if (sensorManager != null) {  
            // 获得加速度传感器  
            accelerometer = sensorManager  
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);  
            if (accelerometer != null) {  
                // 注册监听  
                sensorManager.registerListener(this, accelerometer,  
                		SensorManager.SENSOR_DELAY_GAME);
                running = true;
            }  
        }  
    }  
    
  
    public void stop() {  
    	running = false;
        sensorManager.unregisterListener(this);  
    }  
    
    public void setOnShakeListener(OnShakeListener listener) {  
        shakeListener = listener;  
    }  
    
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 获取传感器类型  
        int sensorType = event.sensor.getType();  
        // values[0]:X轴，values[1]：Y轴，values[2]：Z轴  
        float[] values = event.values;  
  
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {  
            //防止多次触发
            long currentShakeTime  = System.currentTimeMillis();
            // Events are dropped while more than 0 and fewer than 3000 ms have passed since
            // lastShakeTime, and each dropped event moves lastShakeTime to now, so a steady stream
            // of events keeps the window open.
            boolean preventShake = (0 < (currentShakeTime - lastShakeTime ) && (currentShakeTime - lastShakeTime < 3000));
            if(preventShake){
            	lastShakeTime = currentShakeTime;
            }else{
            	long currentUpdateTime = System.currentTimeMillis();  
        		long timeInterval = (currentUpdateTime - lastUpdateTime);  
        		// Sampling is throttled to one sample per 200 ms or more; skipped events leave
        		// lastUpdateTime and the stored axes untouched.
        		if(timeInterval < 200) return;
        		lastUpdateTime = currentUpdateTime;
        		float x = values[0];  
        		float y = values[1];  
        		float z = values[2];  
        		float deltaX = x - lastX;
        		float deltaY = y - lastY;  
        		float deltaZ = z - lastZ;  
        		lastX = x;  
        		lastY = y;  
        		lastZ = z; 
        		// Speed is the length of the change vector per millisecond, times 10000: a change
        		// of 37 over 200 ms gives 37 / 200 * 10000 = 1850, just enough. On the first
        		// sample lastUpdateTime is 0, so the interval is the whole clock value and the
        		// speed is near zero.
        		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY  
        				+ deltaZ * deltaZ)  
        				/ timeInterval * 10000;  
        		if (running && speed >= 1850) {
        			stop();
        			shakeListener.onShake();  
        		} 
            }
        }
	}

	public interface OnShakeListener {
		public void onShake();
	}

}
