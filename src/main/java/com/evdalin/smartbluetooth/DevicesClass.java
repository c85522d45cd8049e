/*
 * Holds one found Bluetooth device together with the values the device list shows for it. The
 * device is fixed at construction, and the other fields keep the Java defaults (null or 0) until
 * their setters are called.
 */
package com.evdalin.smartbluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * One row of deviceSearch's device list: the found device with the name, address, bond state and
 * signal bucket the list shows for it.
 */
public class DevicesClass {

    /**
     * The only value set in the constructor, and it cannot be replaced later.
     */
    private final BluetoothDevice bluetoothDevice;
    private String deviceName;
    private String deviceAddress;
    private String deviceTerminalName;
    private int deviceBondState;
    /**
     * Stores whatever int the caller passes. This class does not check its range.
     */
    private int deviceRssi;

    public DevicesClass(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceTerminalName(String deviceTerminalName) {
        this.deviceTerminalName = deviceTerminalName;
    }

    public int getDeviceBondState() {
        return deviceBondState;
    }

    public void setDeviceBondState(int deviceBondState) {
        this.deviceBondState = deviceBondState;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }
}
