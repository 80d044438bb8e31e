/*
 * Holds one record: staff, store and customer ids, an hktotal_consum total, an hkcustom_confirm
 * value and a list of HKZD_Item lines. The constructor sets every field, and setters replace them
 * one at a time. The list is kept by reference, so later changes to the caller's list show through
 * getHkzd_item.
 */
package com.GaldeRio.app.bean;

import java.util.List;

public class HKZD_Info {

	private String staff_id = null;
	private String store_id = null;
	private String custom_id = null;
	private String hktotal_consum = null;
	private String hkcustom_confirm = null;
	private List<HKZD_Item> hkzd_item = null;

	public HKZD_Info(String _staff_id, String _store_id, String _custom_id, String _hktotal_consum,
			String _hkcustom_confirm, List<HKZD_Item> _hkzd_item) {
		super();
		this.staff_id = _staff_id;
		this.store_id = _store_id;
		this.custom_id = _custom_id;
		this.hktotal_consum = _hktotal_consum;
		this.hkcustom_confirm = _hkcustom_confirm;
		// A null list is stored as null and is not replaced with an empty list, so readers of
		// getHkzd_item must handle null.
		this.hkzd_item = _hkzd_item;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getStaff_id(String staff_id) {
		return this.staff_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_id() {
		return this.store_id;
	}

	public void setCustom_id(String custom_id) {
		this.custom_id = custom_id;
	}

	public String getCustom_id() {
		return this.custom_id;
	}

	public void setHktotal_consum(String hktotal_consum) {
		this.hktotal_consum = hktotal_consum;
	}

	public String getHktotal_consum() {
		return this.hktotal_consum;
	}

	public void setHkcustom_confirm(String hkcustom_confirm) {
		this.hkcustom_confirm = hkcustom_confirm;
	}

	public String getHkcustom_confirm() {
		return this.hkcustom_confirm;
	}

	public void setHkzd_item(List<HKZD_Item> hkzd_item) {
		this.hkzd_item = hkzd_item;
	}

	public List<HKZD_Item> getHkzd_item() {
		return this.hkzd_item;
	}
}
