/*
 * Turns a raw packet of length-prefixed records into a 22-slot array of field strings. parsePacket
 * renders the bytes as spaced hex, and splitPackets cuts that text into records using each length
 * byte. extractFields then maps each record's type byte to a fixed slot and joins its payload as
 * hex, decoding slot 2 as UTF-8 and reversing slot 0. Slots whose type never appears stay null,
 * and a later record of the same type overwrites an earlier one.
 */
package com.syveria.ledclock.adv.log;

import java.util.ArrayList;

public class PacketParser {
	/*
	 * packet struct: data length data type... data payload (bytes...)
	 *
	 */

	/*
	 * packet struct2: data length bytes...
	 *
	 */
	public static String toHexString(byte[] buffer) {
		StringBuilder sb = new StringBuilder("");
		if (buffer != null && buffer.length > 0) {
			for (int i = 0; i < buffer.length; i++) {
				// Each byte is masked to 0–255, padded to two digits and followed by a space,
				// including the last one: {0x02, 0x0A} gives "02 0A ".
				String hex = Integer.toHexString(buffer[i] & 255);
				if (hex.length() < 2) {
					sb.append("0");
				}
				sb.append(hex + " ");
			}
			return sb.toString().toUpperCase();
		}
		return null;

	}

	public static ArrayList<ArrayList<String>> splitPackets(String noteDeviceRawData) {
		// 解析不同包
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		ArrayList<String> allByte = new ArrayList<String>();
		// split drops the trailing empty string that the final space would otherwise produce.
		String[] byteStringArray = noteDeviceRawData.split(" ");
		boolean flag = false;
		// packetCount is the index of the current record's last byte; a record whose length byte L
		// sits at index s ends at s + L, and each record keeps its length byte.
		int packetCount = Integer.parseInt(byteStringArray[0], 16);
		for (int i = 0; i < byteStringArray.length; i++) {
			if (flag) {
				// This runs on the byte just after a record closes, which is the next length. For
				// "02 01 06 03 FF 12 34" the first record ends at 2, then 2 + 3 + 1 = 6 ends the
				// second, giving [02 01 06] and [03 FF 12 34].
				packetCount = packetCount + Integer.parseInt(byteStringArray[i], 16) + 1;
				flag = false;
			}
			if (i == packetCount) {
				allByte.add(byteStringArray[i]);
				list.add(allByte);
				allByte = new ArrayList<String>();
				flag = true;
			} else {
				allByte.add(byteStringArray[i]);
			}
		}
		// A record cut short by the end of the data is still in allByte and is left out.
		return list;
	}

	public static String[] extractFields(ArrayList<ArrayList<String>> rawData) {
		// 取出需要的数据
		String[] noteDeviceData = new String[22];
		for (int i = 0; i < rawData.size(); i++) {
			// One-byte records, such as a zero length byte in padding, have no type byte and are
			// skipped.
			if(rawData.get(i).size()>1){
				// The type is the second byte, just after the length. Types missing from the
				// switch, such as 11 or 12, leave dataIndex at -1 and the record is dropped.
				int index = Integer.parseInt(rawData.get(i).get(1), 16);
				int dataIndex = -1;
				switch (index) {
					case 1:
						dataIndex = 7;
						break;
					case 2:
						dataIndex = 1;
						break;
					case 3:
						dataIndex = 12;
						break;
					case 4:
						dataIndex = 13;
						break;
					case 5:
						dataIndex = 14;
						break;
					case 6:
						dataIndex = 0;
						break;
					case 7:
						dataIndex = 15;
						break;
					case 8:
						dataIndex = 16;
						break;
					case 9:
						dataIndex = 2;
						break;
					case 10:
						dataIndex = 4;
						break;
					case 25:
						dataIndex = 6;
						break;
					case 0xff:
						dataIndex = 3;
						break;
					case 22:
						dataIndex = 5;
						break;
					case 18:
						dataIndex = 8;
						break;
					case 19:
						dataIndex = 9;
						break;
					case 20:
						dataIndex = 10;
						break;
					case 21:
						dataIndex = 11;
						break;
					case 13:
						dataIndex = 17;
						break;
					case 14:
						dataIndex = 18;
						break;
					case 15:
						dataIndex = 19;
						break;
					case 16:
						dataIndex = 20;
						break;
					case 17:
						dataIndex = 21;
						break;
					default:
						break;
				}
				if (dataIndex != -1) {
					StringBuilder data_string = new StringBuilder();
					if (dataIndex == 0) {
						// Slot 0 reads the payload from the last byte back to index 2 and adds a
						// dash after positions 14, 12, 10 and 8, so a 16-byte payload comes out
						// reversed and grouped 4-2-2-2-6 bytes.
						for (int j = rawData.get(i).size() - 1; j >= 2; j--) {
							data_string.append(rawData.get(i).get(j));
							if (j == 8 || j == 10 || j == 12 || j == 14) {
								data_string.append("-");
							}
						}
					} else {
						for (int j = 2; j < rawData.get(i).size(); j++) {
							data_string.append(rawData.get(i).get(j));
						}
					}
					// Other slots keep the concatenated hex digits, so payload 0A 1B gives "0A1B".
					if (dataIndex == 2) {
						noteDeviceData[dataIndex] = hexToText(data_string.toString());
					} else {
						noteDeviceData[dataIndex] = data_string.toString();
					}
				}
			}
		}
		return noteDeviceData;
	}

	public static String hexToText(String s) {
		// Each pair of hex digits becomes one byte, a pair that fails to parse leaves a zero byte,
		// and an odd final digit is ignored: "4869" gives "Hi".
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
			}
		}
		try {
			s = new String(baKeyword, "utf-8");
		} catch (Exception e) {
		}
		return s;
	}

	public static String[] parsePacket(byte[] dataPacket) {
		String noteDeviceRawData = toHexString(dataPacket);
		// An empty packet has no records, so every slot stays null.
		if (noteDeviceRawData == null)
			return new String[22];
		ArrayList<ArrayList<String>> temp = splitPackets(noteDeviceRawData);
		return extractFields(temp);
	}
}
