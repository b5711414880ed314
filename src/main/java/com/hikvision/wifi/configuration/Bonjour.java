/*
 * Abstract holder for a service type and a discovery listener, whose start and stop methods do
 * nothing unless a subclass overrides them.
 */
package com.hikvision.wifi.configuration;

public abstract class Bonjour {

	public String serviceType; 
	public DeviceDiscoveryListener listener;
	
	
	public String getServiceType()
	{
		return serviceType;
	}

	public void setDeviceDiscoveryListener(DeviceDiscoveryListener listener) 
	{
		this.listener = listener;
	}

	public void setServiceType(String serviceType) 
	{
		this.serviceType = serviceType;
	}

	public void startBonjour()
	{
	}
	
	public void stopBonjour()
	{
	}
	
}
