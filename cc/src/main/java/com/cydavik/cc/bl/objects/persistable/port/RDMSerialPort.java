package com.cydavik.cc.bl.objects.persistable.port;

/**
 * A serial port of a Dominion device, with its line settings as the device reports them.
 */
public class RDMSerialPort extends SerialPort {

	private static final long serialVersionUID = 1L;

	/** "0" none/8 bits, "1" odd/7, "2" even/7. */
	private String parityDataBits;
	/**
	 * Null until the device reports it. It is kept as given, and no rate is checked here.
	 */
	private Integer baudRate;

	public String getParityDataBits() {
		return parityDataBits;
	}

	public void setParityDataBits(String parityDataBits) {
		this.parityDataBits = parityDataBits;
	}

	public Integer getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(Integer baudRate) {
		this.baudRate = baudRate;
	}
}
