/*
 * Lets the user pick a region with two taps from a province and city table read once in onCreate,
 * or type it by hand. The list's click handler and showList share the province field: null means
 * the list shows provinces, non-null means it shows that province's cities. Each tap flips this
 * state and rebuilds the adapter. The buttons only forward to listeners the caller set, and
 * getEditText returns whatever the box holds at that moment.
 */
package com.GaldeRio.app.bean;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.CityModel;
import com.GaldeRio.kekemei.bean.ProvinceModel;
import com.GaldeRio.kekemei.utils.XmlParserHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 地区选择对话框：列表先列出省份（assets/address.xml），点省份列出它的城市，
 * 点城市后把"省市"填进输入框；输入框也可以直接修改。getEditText() 取输入框的文字
 */
public class RegionChoseDialog extends Dialog {

	private EditText edt_region;
	private ListView lstv_region;
	private Button btn_region_ok;
	private Button btn_region_cancel;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel province = null;// 当前选中的省份，null 时列表显示省份

	public RegionChoseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_region_chose);
		setTitle("选择地区");
		edt_region = (EditText) findViewById(R.id.edt_region);
		lstv_region = (ListView) findViewById(R.id.lstv_region);
		btn_region_ok = (Button) findViewById(R.id.btn_region_ok);
		btn_region_cancel = (Button) findViewById(R.id.btn_region_cancel);
		// OK does not dismiss the dialog; it calls the stored positive listener directly, so
		// setOnPositiveListener must be called before the user can tap OK.
		btn_region_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positiveListener.onClick(v);
			}
		});
		// Cancel dismisses first and then calls the negative listener, which must also be set
		// beforehand.
		btn_region_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				negativeListener.onClick(v);
			}
		});
		lstv_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The second tap indexes the chosen province's city list by position, which
				// matches because showList filled the adapter from that list.
				if (province == null) {
					province = provinceList.get(position);
					edt_region.setText(province.getName());
				} else {
					String city = province.getCityList().get(position).getName();
					// 直辖市的省名和市名相同，只写一次
					edt_region.setText(province.getName().equals(city) ? city : province.getName() + city);
					// Resetting after a city pick sends the list back to provinces while the box
					// keeps the text, e.g. province A with city B leaves "AB".
					province = null;
				}
				showList();
			}
		});
		loadProvinces();
		showList();
	}

	/** 读 assets/address.xml 的省市表；读不到时列表为空，只能手填 */
	private void loadProvinces() {
		// Any failure, such as a missing asset or malformed XML, is caught and leaves provinceList
		// as it was, normally the initial empty list.
		try {
			InputStream input = getContext().getAssets().open("address.xml");
			XmlParserHandler handler = new XmlParserHandler();
			SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
			input.close();
			provinceList = handler.getDataList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showList() {
		// Rows follow list order, so a row position equals the index in provinceList or
		// getCityList.
		List<String> names = new ArrayList<String>();
		if (province == null) {
			for (ProvinceModel p : provinceList) names.add(p.getName());
		} else {
			for (CityModel c : province.getCityList()) names.add(c.getName());
		}
		lstv_region.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positiveListener = listener;
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		negativeListener = listener;
	}

	/** 输入框里的地区 */
	public String getEditText() {
		return edt_region.getText().toString();
	}
}
