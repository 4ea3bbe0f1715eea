/*
 * Holder carrying one name string, set when it is constructed.
 */
package cn.bmob.cto.event;

public class NameHolder {
	public String text;

	public NameHolder(String text) {
		this.text = text;
	}
}
