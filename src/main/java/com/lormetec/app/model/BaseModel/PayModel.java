/*
 * Builds a byte frame for a payment terminal command from string fields set through setters.
 * getbyteArrayByCMD stores the command, then formatData allocates fresh fixed-width byte fields
 * and fills each from its string, padding with spaces, leading zeros or zero bytes. The command
 * picks which fields form the data block, and the frame is laid out as STX, command, a four-digit
 * length, the data and ETX, then one XOR checksum byte. Field arrays and crc are rebuilt on every
 * call, so one instance can build several frames in turn.
 */
package com.lormetec.app.model.BaseModel;

import android.nfc.FormatException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayModel {
	/**
	 * The constructor gives STX, CMD and ETX two ASCII digit characters each, so each adds two
	 * bytes to the frame.
	 */
	private byte[] STX;
	private byte[] CMD;
	private byte[] dataLen;
	private byte crc;
	private byte[] ETX;
	public void setCpyCode(String cpyCode) {
		this.cpyCode = cpyCode;
	}

	public void setCtNumber(String ctNumber) {
		this.ctNumber = ctNumber;
	}

	public void setTerminalNumber(String terminalNumber) {
		this.terminalNumber = terminalNumber;
	}

	public void setSerNumber(String serNumber) {
		this.serNumber = serNumber;
	}

	public void setSumOfMoney(String sumOfMoney) {
		this.sumOfMoney = sumOfMoney;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setTerItems(String terItems) {
		this.terItems = terItems;
	}

	public void setPayNumber(String payNumber) {
		this.payNumber = payNumber;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}

	public void setPayReference(String payReference) {
		this.payReference = payReference;
	}

	private String cpyCode;
	private String ctNumber;
	private String terminalNumber;
	private String serNumber;
	private String sumOfMoney;
	private String orderNumber;
	private String terItems;
	private String payType;


	public void setPayType(String payType) {
		this.payType = payType;
	}



	private String payNumber;
	private String extra;
	private String returnCode;
	private String cardNum;
	private String payDate;
	private String payTime;
	private String serialCode;
	private String payReference;
	//指令定义
	public enum ENUM_CMD{
			TRANSACTION("01"),
			CONFIRM("02"),
			REVOKE("03"),
			RETURN("04"),
			BALANCE("05"),
			STATEMENT("06"),
			TEST("07");
		private String value;
		ENUM_CMD(String value){
			this.value=value;
		}
		/**
		 * Compares the two-digit code as a string, so getbyteArrayByCMD also accepts codes outside
		 * this enum; those take the same layout as TRANSACTION.
		 */
		public boolean cleckValue(String cmd){
			return this.value.equals(cmd);
		}
	}

	private final String ENCODE = "gb18030";

	public PayModel(){
		STX = "02".getBytes();
		CMD = "01".getBytes();
		ETX = "03".getBytes();

	}

	@Override
	public String toString() {
		return "PayModel [ENCODE="+ENCODE +", STX=" +Arrays.toString(STX)+ ", CMD=" +Arrays.toString(CMD)+ ", ETX="+Arrays.toString(ETX)+", dataLen="+Arrays.toString(dataLen)
				+ ", crc=" +crc+ ", cpyCode=" + cpyCode+ ", ctNumber="
				 + ctNumber+ ", terminalNumber=" +terminalNumber+ ", serNumber="				+ serNumber+ ", sumOfMoney=" +sumOfMoney+ ", orderNumber=" +orderNumber+ ", terItems="				+ terItems+ ", payType=" +payType+ ", payNumber=" +payNumber+ ", extra="  +extra + ", returnCode="				+returnCode+ ", cardNum=" +cardNum+ ", payDate=" +payDate+ ", payTime="				+payTime+ ", serialCode=" +serialCode+ ", payReference=" +payReference+", m_cpyCode=" +Arrays.toString(m_cpyCode)+", m_ctNumber=" +Arrays.toString(m_ctNumber)+", m_terminalNumber=" +Arrays.toString(m_terminalNumber)+", m_serNumber=" +Arrays.toString(m_serNumber)
				+", m_sumOfMoney=" +Arrays.toString(m_sumOfMoney)+", m_orderNumber=" +Arrays.toString(m_orderNumber)+", m_terItems=" +Arrays.toString(m_terItems)+", m_payNumber=" +Arrays.toString(m_payNumber)+", m_extra=" +Arrays.toString(m_extra)+", m_returnCode=" +Arrays.toString(m_returnCode)+", m_cardNum=" +Arrays.toString(m_cardNum)+", m_payDate=" +Arrays.toString(m_payDate)+", m_payTime=" +Arrays.toString(m_payTime)+", m_serialCode=" +Arrays.toString(m_serialCode)+", m_payReference=" +Arrays.toString(m_payReference)
				+"]";
	}

	private byte[] m_cpyCode;
	private byte[] m_ctNumber;
	private byte[] m_terminalNumber;
	private byte[] m_serNumber;
	private byte[] m_sumOfMoney;
	private byte[] m_orderNumber;
	private byte[] m_terItems;
	private byte[] m_payNumber;
	private byte[] m_extra;
	private byte[] m_returnCode;
	private byte[] m_cardNum;
	private byte[] m_payDate;
	private byte[] m_payTime;
	private byte[] m_serialCode;
	private byte[] m_payReference;
	/**
	 * Each call reallocates every field, so bytes never carry over from an earlier frame. A null
	 * or empty source string leaves its field as all zero bytes, whatever the fill.
	 */
	private void formatData() throws UnsupportedEncodingException, FormatException {
		dataLen = new byte[4];
		crc = 0x00;


		// With these widths the data block is 257 bytes for TRANSACTION
		// (6+15+8+40+12+16+40+40+80), also 257 for REVOKE with the 12-byte serial code in place of
		// the amount, and 277 for RETURN.
		m_cpyCode = new byte[6];
		m_ctNumber = new byte[15];
		m_terminalNumber = new byte[8];
		m_serNumber = new byte[40];
		m_sumOfMoney = new byte[12];
		m_orderNumber = new byte[16];
		m_terItems = new byte[40];
		m_payNumber = new byte[40];
		m_extra = new byte[80];
		m_returnCode = new byte[2];
		m_cardNum = new byte[19];
		m_payDate = new byte[8];
		m_payTime = new byte[6];
		m_serialCode = new byte[12];
		m_payReference = new byte[12];
		fillNewArray(cpyCode,m_cpyCode, "",false);
		fillNewArray(ctNumber,m_ctNumber, "",false);
		fillNewArray(terminalNumber,m_terminalNumber,"",false);

		fillNewArray(serNumber,m_serNumber, " ",false);
		// The amount is right-aligned with leading '0' characters: "100" becomes "000000000100" in
		// its 12 bytes.
		fillNewArray(sumOfMoney,m_sumOfMoney, "0",true);

		fillNewArray(orderNumber,m_orderNumber, " ",false);
		fillNewArray(terItems,m_terItems, " ",false);

		// payType is parsed as an int only when payNumber is set. Types 1 to 3 add a prefix to the
		// field, not to payNumber, and any other value sends payNumber unchanged. The prefix counts
		// toward the 40-byte width.
		String payField = payNumber;
		if(payNumber!=null) {
			// Integer.valueOf throws NumberFormatException when payType is null or not a number,
			// so payType must be set whenever payNumber is.
			switch (Integer.valueOf(payType)) {
				case 1:
					payField = "缴费号码：" + payNumber;
					break;
				case 2:
					payField = "支付：" + payNumber;
					break;
				case 3:
					payField = "支付：" + payNumber;
					break;
			}
		}
		fillNewArray(payField,m_payNumber, " ",false);
		fillNewArray(extra,m_extra, " ",false);
		fillNewArray(returnCode,m_returnCode, "",false);
		fillNewArray(cardNum,m_cardNum, " ",false);
		fillNewArray(payDate,m_payDate, "",false);
		fillNewArray(payTime,m_payTime, "",false);
		fillNewArray(serialCode,m_serialCode, " ",false);
		fillNewArray(payReference,m_payReference, " ",false);
	}

	public byte[] getbyteArrayByCMD(String CMD) throws UnsupportedEncodingException, FormatException {
		// Stored before the size computation, which uses this.CMD.length, so a code of any length
		// still yields a consistent frame.
		this.CMD = CMD.getBytes();
		formatData();
		List<byte[]> dataList = new ArrayList<>();
		// STATEMENT, TEST and BALANCE send an empty data block, giving a length field of "0000"
		// and an 11-byte frame.
		if(ENUM_CMD.STATEMENT.cleckValue(CMD)||ENUM_CMD.TEST.cleckValue(CMD)||ENUM_CMD.BALANCE.cleckValue(CMD)){
			dataList.clear();

		}else{
			dataList.add(m_cpyCode);
			dataList.add(m_ctNumber);
			dataList.add(m_terminalNumber);
			dataList.add(m_serNumber);
			// Only the middle fields vary by command: REVOKE sends the serial code, RETURN the
			// reference, amount and date, and every other code the amount alone.
			if(ENUM_CMD.REVOKE.cleckValue(CMD)){
				dataList.add(m_serialCode);

			}else if(ENUM_CMD.RETURN.cleckValue(CMD)){
				dataList.add(m_payReference);
				dataList.add(m_sumOfMoney);
				dataList.add(m_payDate);
			}else{
				dataList.add(m_sumOfMoney);
			}
			dataList.add(m_orderNumber);
			dataList.add(m_terItems);
			dataList.add(m_payNumber);
			dataList.add(m_extra);
		}
		byte[] data = listToByteArray(dataList);

		// The length is written as right-aligned digits, so 257 becomes "0257".
		fillNewArray(String.valueOf(data.length),dataLen, "0",true);
		// The extra 1 reserves the checksum byte: a 257-byte block gives 1+2+2+4+257+2 = 268
		// bytes.
		int maxLen = 1+STX.length + this.CMD.length + dataLen.length + data.length
				+ ETX.length;
		int point = 0;
		byte[] ret = new byte[maxLen];
		point += addArray(STX, ret, point);
		point += addArray(this.CMD, ret, point);
		point += addArray(dataLen, ret, point);
		point += addArray(data, ret, point);
		point += addArray(ETX, ret, point);
		// The XOR runs over every byte, including the still-zero last slot, so the result equals
		// the XOR of all bytes before it and is then stored in that slot.
		if (point + 1 == maxLen) {
			for (int i = 0; i < ret.length; i++) {
				crc ^= ret[i];
			}
			ret[point] = crc;
		}else{
			throw new FormatException("数据填充异常，填充的数据量与计算长度不符！");
		}
		return ret;
	}

	private int addArray(byte[] src, byte[] target, int point) {
		System.arraycopy(src, 0, target, point, src.length);
		return src.length;
	}

	/**
	 * Copies the gb18030 bytes of srcStr into target. With insert the text is right-aligned and
	 * the fill goes on the left; otherwise it is left-aligned and the fill goes on the right. Text
	 * exactly the target width is copied as is, and longer text throws FormatException.
	 */
	private void fillNewArray(String srcStr, byte[] target, String fill, boolean insert)
			throws UnsupportedEncodingException, FormatException {
		if(srcStr==null|| "".equals(srcStr)){
			return;
		}
		byte[] srcBytes = srcStr.getBytes(ENCODE);
		int mlen = srcBytes.length;
		int tlen = target.length;
		if (mlen < tlen) {
			if(insert){
				System.arraycopy(srcBytes, 0, target, tlen-mlen, srcBytes.length);
			}else{
				System.arraycopy(srcBytes, 0, target, 0, srcBytes.length);
			}
			StringBuilder sb = new StringBuilder();
			// an empty fill leaves the remaining bytes as zero
			while (!fill.isEmpty() && sb.length() < tlen - mlen) {
				sb.append(fill);
			}
			byte[] fillBytes = sb.toString().getBytes();
			if(insert){
				System.arraycopy(fillBytes, 0, target, 0, fillBytes.length);
			}else{
				System.arraycopy(fillBytes, 0, target, mlen, fillBytes.length);
			}
		} else if (mlen == tlen) {
			System.arraycopy(srcBytes, 0, target, 0, srcBytes.length);
		} else {
			throw new FormatException("数据格式异常！srcStr转换后的长度大于目标长度"+target.length+"或小于0");
		}
	}

	/**
	 * Concatenates the arrays in list order; an empty list yields a zero-length array.
	 */
	private byte[] listToByteArray(List<byte[]> src)
			throws UnsupportedEncodingException {
		int length = 0;
		int startPoint = 0;
		for (byte[] b : src) {
			length += b.length;
		}
		byte[] target = new byte[length];

		for (int i = 0; i < src.size(); i++) {
			byte[] s = src.get(i);
			System.arraycopy(s, 0, target, startPoint, s.length);
			startPoint += s.length;
		}
		return target;
	}
}
