/*
 * Builds and submits a sales bill for one store and one customer. It loads staff, customers,
 * items, goods and customer-owned course items into placeholder-headed lists, then lets the user
 * pick entries through chained category and item spinners. Amounts typed into the watched fields
 * are summed into the total field. A four-character verification code is checked with the server,
 * which unlocks the submit button. Network replies arrive on callbackData with a request tag, are
 * forwarded to mHandler as what codes 1 to 5, and are applied on the UI thread, where they refill
 * the shared lists or re-enable the buttons.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.GaldeRio.app.bean.CustomItems;
import com.GaldeRio.app.bean.CustomItemsListKeyValue;
import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.CustomsListItemKeyValue;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.GetXZZDInitData;
import com.GaldeRio.app.bean.GoodsListGoodKeyValue;
import com.GaldeRio.app.bean.Items;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.app.bean.Products;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Spnr_CP_Adapter;
import com.GaldeRio.app.bean.Spnr_XM_Adapter;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.services.RegisterCodeTimerService;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.Log;
import com.xinzhikun.utils.NetUtils;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.RegisterCodeTimer;
import com.xinzhikun.utils.SerializeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as its own click, spinner-selection and text-watcher listener, so each callback switches on
 * the view id to find the control that fired.
 */
public class XZZDAcitvity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,TextWatcher{
	
	private ImageView img_backhome;
	//定义指定项目spinner
	private Spinner spnr_xzzd_dxxfxm,spnr_xzzd_dxxfxms,spnr_xzzd_gmcp,spnr_xzzd_gmcps,spnr_xzzd_tyxm,spnr_xzzd_tyxms,spnr_xzzd_lcxfxm,spnr_xzzd_lcxfxms,spnr_xzzd_fwts,
	//定义赠送项目spinner
	 spnr_xzzd_khxm,spnr_xzzd_khlx,xzzd_spnr_zs_xm,xzzd_spnr_zs_xms,xzzd_spnr_zscp_cp,xzzd_spnr_zscp_cps;
	
	//定义适配器
	private ArrayAdapter<String> adapter_xm,adapter_cp,adapter_khlx;
	/**
	 * The adapters below are built once in FindViewById over the list fields, so refilling a list
	 * in place and calling setAdapter again is how the matching spinner gets refreshed;
	 * adapter_khxm is the only one replaced with a new instance when the customer type changes.
	 */
	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;
	private ArrayAdapter<CustomsListItemKeyValue> adapter_khxm;
	private ArrayAdapter<CustomItemsListKeyValue> adapter_lc_items;
	private Spnr_XM_Adapter adapter_dx_items,adapter_ty_items,adapter_zs_items;
	private Spnr_CP_Adapter adapter_cp_items,adapter_zs_goods;
	//定义指定项目数组
	private static String[] xm = new String[]{"名称","基础项目","主营项目","核心项目","最新项目"};
	/**
	 * Index 0 of each fixed array is a header row, which is why the selection handlers pass
	 * position-1 to the Bind methods; the header then maps to -1 and no category.
	 */
	private static String[] cp = new String[]{"类别","保健类","护肤品","日用品","养生类"};
	private static String[] khlx = new String[]{"类别","普通客户","VIP客户"};
	
	//定义测试button
	private Button Test=null;
	private Button xzzd_btn_qrxf=null;
	private Button xzzd_btn_gmlc = null;//购买疗程
	
	//定义指定项目下拉项选择的布局
	private LinearLayout xzzd_zsxm_hk_line = null;
	private LinearLayout xzzd_zscp_hk_line = null;
	//指定项目布局
	private LinearLayout xzzd_tyxm_hk_line = null;
	private LinearLayout xzzd_dxxf_hk_line = null;
	private LinearLayout xzzd_gmcp_hk_line = null;
	
	//备注
	private EditText xzzd_edt_bj = null;
	//客户手机号
	private EditText xzzd_tv_khdh = null;
	//定义体验项目相关变量
	private EditText xzzd_edt_tyxm_xj,xzzd_edt_tyxm_hk,xzzd_edt_dxxf_xj,xzzd_edt_dxxf_hk,xzzd_edt_lcxm_xj,xzzd_edt_lcxf_hk,xzzd_edt_gmcp_xj,xzzd_edt_gmcp_hk,xzzd_edt_xfje;
	//定义验证码相关变量
	private EditText  xzzd_edt_surecode;
	
	//定义 赠送项目+产品相关变量
	private EditText xzzd_edt_zs_xj,xzzd_edt_zs_hk,xzzd_edt_zscp_xj,xzzd_edt_zscp_hk;
	/**
	 * Store id taken from the launching intent in onCreate; it is sent with every request and
	 * stamped on each custom-item row.
	 */
	private String store_id = null;
	private Staffs  login_staffs = null;
	/**
	 * Customer's stored balance, set when a customer is picked; sub_info overwrites it with the
	 * balance minus the bill total, so a second submit without reselecting the customer subtracts
	 * from the already reduced figure.
	 */
	private String chongzhi = null;
	//项目和产品
	private Items[] items=null;
	//定义key_value变量
	private List<CustomsListItemKeyValue> ptkhlist_key_value = new ArrayList();
	/**
	 * Customers are split between this list and ptkhlist by vip_status in mHandler case 1; each
	 * list starts with a placeholder row whose id is "-1".
	 */
	private List<CustomsListItemKeyValue> vipkhlist_key_value = new ArrayList();
	private List<FWTSListItemKeyValue> fwts_list_key_value = new ArrayList();
	private List<CustomsListItemKeyValue> khxm_list_key_value = new ArrayList();
	/**
	 * Every item from the init reply, used as the source that BindSpinnerValues filters by item
	 * type, and also passed whole to the course purchase screen.
	 */
	private List<ItemsListItemKeyValue> items_list_key_value = new ArrayList();
	private List<GoodsListGoodKeyValue> goods_list_key_value = new ArrayList();
	private List<ItemsListItemKeyValue>	selected_ty_items_list_key_value = new ArrayList();
	private List<ItemsListItemKeyValue> selected_dx_items_list_key_value = new ArrayList();
	private List<ItemsListItemKeyValue> selected_lc_items_list_key_value = new ArrayList();
	/**
	 * Items each customer already owns in this store, one row per item and customer; it is filled
	 * by case 1, replaced by case 5, and filtered by custom id into selected_custom_allbuy.
	 */
	private List<CustomItemsListKeyValue> store_custom_items_list_key_value = new ArrayList();
	/**
	 * Only the selected customer's rows of store_custom_items, rebuilt on each customer pick and
	 * after a course purchase; BindLiaoChengSpinnerValues filters it by item type.
	 */
	private List<CustomItemsListKeyValue> selected_custom_allbuy_items_list_key_value = new ArrayList();
	private List<CustomItemsListKeyValue> selected_itemtype_custom_items_list_key_value = new ArrayList();
	private List<ItemsListItemKeyValue>	selected_zs_items_list_key_value = new ArrayList();
	private List<GoodsListGoodKeyValue> selected_zs_goods_list_key_value = new ArrayList();
	private List<GoodsListGoodKeyValue> selected_cp_items_list_key_value = new ArrayList();
	private Intent mIntent;
	/**
	 * Ids of the current picks, each set from a spinner selection and sent as-is by sub_info; any
	 * that was never picked stays null.
	 */
	private String custom_id = null;
	private String practice_id = null;
	private String advisory_id = null;
	private String liaocheng_id = null;
	private String project_id = null;
	private String zengsong_xmid = null;
	private String zengsong_cpid = null;
	/**
	 * Readable summary of the submitted bill, built by sub_info and sent to the operation log when
	 * the submit reply arrives in case 2.
	 */
	private String zhangdan_import_info = null;
	/**
	 * Receives network replies tagged with the request code passed to requestByPost and forwards
	 * them to mHandler, so every view update happens on the main thread.
	 */
	private ObserverCallBack callbackData=new ObserverCallBack() {
		@Override
		public void back(String backdata,int url) {
			// Each known tag carrying data is copied into a Bundle under "data" with its own what
			// code; a known tag whose data is null sends nothing at all, so no button is
			// re-enabled in that case.
			switch (url)
			{
				case -238:
					if (backdata != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", backdata);
							Message msg = new Message();
							msg.what = 1;
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case -233:
					if (backdata != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", backdata);
							Message msg = new Message();
							msg.what = 2;
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case -218:
					if (backdata != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", backdata);
							Message msg = new Message();
							msg.what = 3;
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case -216:
					if (backdata != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", backdata);
							Message msg = new Message();
							msg.what = 4;//用来标识返回的数据 
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case -750:
					if (backdata != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", backdata);
							Message msg = new Message();
							msg.what = 5;
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					// Unknown tags are forwarded with the tag itself as what and no data; since
					// the tags used here are negative, such a message falls through to the
					// handler's default error toast.
					Message msg = new Message();
					msg.what = url;
					mHandler.sendMessage(msg);
					break;
			}
		}
	};
	/**
	 * Runs on the thread that created it and interprets each forwarded reply by what code: 1 init
	 * data, 2 bill submit, 3 code sent, 4 code checked, 5 refreshed customer items.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					try {
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(
								msg.getData().getString("data"), ReturnJsonValue.class);
						if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
							// Every list is cleared and a placeholder row is put back first, so
							// spinner position 0 always stays a header even when a section of the
							// reply is missing.
							GetXZZDInitData init_xzzd_page = SerializeUtils.parseObject(retjsonval.getData().toString(),GetXZZDInitData.class);
							if(init_xzzd_page!=null)
							{
								//解析员工信息列表
								fwts_list_key_value.clear();
								fwts_list_key_value.add(new FWTSListItemKeyValue("-1","名称"));
								Staffs[] staffs = init_xzzd_page.getStaffs();
								if(staffs==null) {Toast.makeText(XZZDAcitvity.this, "获取员工失败", 3000).show();}
								else
								{
									for(int i=0;i<staffs.length;i++)
									{
										// Each staff entry becomes a row built from the staff id
										// and the value returned by getStaff_isauth.
										FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(staffs[i].getId(),staffs[i].getStaff_isauth());
										fwts_list_key_value.add(fwtslist_keyvalue);
									}
								}
								//解析客户信息列表
								vipkhlist_key_value.clear();
								vipkhlist_key_value.add(new CustomsListItemKeyValue("-1","-1","名称","-1","0"));
								ptkhlist_key_value.clear();
								ptkhlist_key_value.add(new CustomsListItemKeyValue("-1","-1","名称","-1","0"));
								Customs[] customs = init_xzzd_page.getCustoms();
								if(customs!=null)
								{

									try
									{
										for(int i=0;i<customs.length;i++)
										{
											// A vip_status above 1 puts the customer in the VIP
											// list, anything else in the plain list; for example
											// "2" goes to VIP and "1" or "0" goes to plain.
											if(Integer.parseInt(customs[i].getVip_status())>1)
											{
												vipkhlist_key_value.add(new CustomsListItemKeyValue(customs[i].getId(),customs[i].getCustom_connect(),customs[i].getCustom_name(),customs[i].getVip_status(),customs[i].getChongzhi()));
											}
											else 
											{	
												ptkhlist_key_value.add(new CustomsListItemKeyValue(customs[i].getId(),customs[i].getCustom_connect(),customs[i].getCustom_name(),customs[i].getVip_status(),customs[i].getChongzhi()));
											}
										}
									}
									catch(Exception e)
									{
										PgyCrashManager.reportCaughtException(XZZDAcitvity.this,e);
									}
								}
								//解析项目列表
								items_list_key_value.clear();
								items_list_key_value.add(new ItemsListItemKeyValue("-1","项目","-1","-1","0","-1","-1"));
								// Items must be stored before the custom-item loop below, because
								// GetItemNameById and GetItemTypeById read this array to label
								// those rows.
								items=init_xzzd_page.getItems();
								if(items!=null)
								{	
									try
									{
										for(int i=0;i<items.length;i++)
										{
											items_list_key_value.add(new ItemsListItemKeyValue(items[i].getId(),items[i].getItem_name(),items[i].getItem_type(),items[i].getItem_price(),items[i].getItem_unit_price(),items[i].getItem_liaochengcishu(),items[i].getSurplustime()));
										}
									}
									catch(Exception e)
									{
										PgyCrashManager.reportCaughtException(XZZDAcitvity.this,e);
									}
								}
								//初始化店铺指定销售
								store_custom_items_list_key_value.clear();
								store_custom_items_list_key_value.add(new CustomItemsListKeyValue("-1","-1","-1","-1","项目","-1"));
								CustomItems[] customitems = init_xzzd_page.getCustom_items();
								if(customitems!=null)
								{
									try
									{
										for(int i = 0;i<customitems.length;i++)
										{
											// Each owned item row gets its name and type looked up
											// from items; an id that is not found gets "-1" for
											// both, so that row matches no category filter.
											store_custom_items_list_key_value.add(new CustomItemsListKeyValue(customitems[i].getItem_id(),customitems[i].getCustom_id(),customitems[i].getSurplustime(),store_id,GetItemNameById(customitems[i].getItem_id()),GetItemTypeById(customitems[i].getItem_id())));
										}
									}
									catch(Exception e)
									{
										PgyCrashManager.reportCaughtException(XZZDAcitvity.this,e);
									}
								}
								//选择产品
								goods_list_key_value.clear();
								goods_list_key_value.add(new GoodsListGoodKeyValue("-1","产品","-1","-1","0"));
								Products[] products = init_xzzd_page.getGoods();
								if(products!=null)
								{
									try
									{
										for(int i=0;i<products.length;i++)
										{
											goods_list_key_value.add(new GoodsListGoodKeyValue(products[i].getId(),products[i].getGoods_name(),products[i].getGoods_type(),products[i].getGoods_price(),products[i].getGoods_function()));
										}
									}
									catch(Exception e)
									{
										PgyCrashManager.reportCaughtException(XZZDAcitvity.this,e);
									}
								}
							}

						} else {
							Toast.makeText(XZZDAcitvity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(
								msg.getData().getString("data"), ReturnJsonValue.class);
						// Whatever the status, the server message is shown, the attempt is logged
						// with the operator, the wifi IP and the bill summary, and the submit
						// button is re-enabled.
						if (null != retjsonval) {
							Toast.makeText(XZZDAcitvity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
							// login_staffs comes from the launching intent, and this call reads
							// its id and name.
							Log.record_useroperate(XZZDAcitvity.this,login_staffs.getId(),"XZZD",retjsonval.getStatus(),retjsonval.getMessage(),NetUtils.getWifiIpAddress(XZZDAcitvity.this),zhangdan_import_info,login_staffs.getStaff_name());
	                
						} 
						else 
						{
							Toast.makeText(XZZDAcitvity.this, "服务器端数据错误", 3000).show();
						}
						Test.setEnabled(true);
						Test.setBackgroundResource(R.drawable.btn_backgrd);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 3:
					try {
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(
								msg.getData().getString("data"), ReturnJsonValue.class);
						if (null != retjsonval) {
							if(retjsonval.getStatus().equalsIgnoreCase("ok"))
							{
								Toast.makeText(XZZDAcitvity.this, retjsonval.getMessage(), 3000).show();
							}
						} 
						else 
						{
							Toast.makeText(XZZDAcitvity.this, "服务器端数据错误", 3000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 4:
					
					try {
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(
								msg.getData().getString("data"), ReturnJsonValue.class);
						if (null != retjsonval) {
							// Only an "ok" check re-enables the submit button; any other status
							// leaves it disabled and shows nothing.
							if(retjsonval.getStatus().equalsIgnoreCase("ok"))
							{
								Test.setEnabled(true);
								Test.setBackgroundResource(R.drawable.btn_backgrd);
								Toast.makeText(XZZDAcitvity.this, retjsonval.getMessage(), 3000).show();
							}
						} 
						else 
						{
							Toast.makeText(XZZDAcitvity.this, "服务器端数据错误", 3000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 5:
					try {
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(
								msg.getData().getString("data"), ReturnJsonValue.class);
						if (retjsonval.getStatus().equalsIgnoreCase("ok")) {

							// Unlike case 1, this refresh adds no placeholder row to
							// store_custom_items; the placeholder lives only in the filtered
							// spinner list.
							CustomItems[] customitems = SerializeUtils.parseArray(retjsonval.getData(), CustomItems.class);
							if(customitems!=null)
							{
								store_custom_items_list_key_value.clear();
								for(int i = 0;i<customitems.length;i++)
								{
									store_custom_items_list_key_value.add(new CustomItemsListKeyValue(customitems[i].getItem_id(),customitems[i].getCustom_id(),customitems[i].getSurplustime(),store_id,GetItemNameById(customitems[i].getItem_id()),GetItemTypeById(customitems[i].getItem_id())));
								}
								// The refresh is filtered down to the current customer again and
								// the course spinner is rebound with the current category, so
								// newly bought courses show up without the user picking again.
								selected_custom_allbuy_items_list_key_value.clear();
								for(int i=0;i<store_custom_items_list_key_value.size();i++)
								{
									if(store_custom_items_list_key_value.get(i).Getcustom_id().equalsIgnoreCase(custom_id))
									{
										selected_custom_allbuy_items_list_key_value.add(store_custom_items_list_key_value.get(i));
									}
								}
								BindLiaoChengSpinnerValues(spnr_xzzd_lcxfxms,adapter_lc_items,spnr_xzzd_lcxfxm.getSelectedItemPosition()-1,selected_itemtype_custom_items_list_key_value);
							}
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					Toast.makeText(XZZDAcitvity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};
	/**
	 * Receives countdown ticks from RegisterCodeTimerService: what 1001 puts the remaining-time
	 * text on the send-code button with the disabled look, and END_RUNNING re-enables it and sets
	 * its final text.
	 */
	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler()
	{
		@Override
        public void handleMessage(Message msg)
		{
			if(msg.what == 1001)
			{
				xzzd_btn_qrxf.setText(msg.obj.toString());
				xzzd_btn_qrxf.setBackgroundResource(R.drawable.btn_disable_backgrd);
			}
			else if(msg.what == RegisterCodeTimer.END_RUNNING)
			{
				xzzd_btn_qrxf.setEnabled(true);
				xzzd_btn_qrxf.setText(msg.obj.toString());
			}
		}
	};
	private boolean flag = false;

	/**
	 * Scans items linearly, trimming each stored id and comparing without case; the argument
	 * itself is not trimmed. Returns "-1" when items is still null or nothing matches.
	 */
	private String GetItemNameById(String ItemId)
	{
		if(items!=null)
		{
			for(int i=0;i<items.length;i++)
			{
				if(items[i].getId().trim().equalsIgnoreCase(ItemId))
				{
					return items[i].getItem_name();
				}
			}
		}
		return "-1";
	}

	/**
	 * Same lookup as GetItemNameById but returns the item type, which the category filters compare
	 * against; "-1" is returned when the item is not found.
	 */
	private String GetItemTypeById(String ItemId)
	{
		if(items!=null)
		{
			for(int i=0;i<items.length;i++)
			{
				if(items[i].getId().trim().equalsIgnoreCase(ItemId))
				{
					return items[i].getItem_type();
				}
			}
		}
		return "-1";
	}
	
	/**
	 * Only the four received-amount fields and the code field are watched; the total field is left
	 * out, so writing the total from afterTextChanged does not trigger the watcher again.
	 */
	private void SetOnClickListener()
	{
		Test.setOnClickListener(this);
		img_backhome.setOnClickListener(this);
		xzzd_btn_qrxf.setOnClickListener(this);
		xzzd_btn_gmlc.setOnClickListener(this);
		xzzd_edt_tyxm_hk.addTextChangedListener(this);
		xzzd_edt_dxxf_hk.addTextChangedListener(this);
		xzzd_edt_lcxf_hk.addTextChangedListener(this);
		xzzd_edt_gmcp_hk.addTextChangedListener(this);
		xzzd_edt_surecode.addTextChangedListener(this);
	}
	/**
	 * Views and adapters must exist before listeners are attached and before the init request can
	 * fill the lists; the timer handler is registered before mIntent is ever used to start the
	 * service.
	 */
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		FindViewById();
		SetOnClickListener();
		//获取传递的值
		store_id = getIntent().getStringExtra("store_id");
		Toast.makeText(XZZDAcitvity.this, store_id, 5000).show();
		login_staffs = (Staffs) getIntent().getSerializableExtra("staff_info");//默认登陆操作员
		//设置定时器
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(XZZDAcitvity.this,RegisterCodeTimerService.class);
		//获取初始化信息
		String url = "http://api.example/ngj/index.php/index/niu/init_add_zhangdan_data";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		try {
			// The reply to this request comes back tagged -238 and is handled as what 1.
			AnsynHttpRequest.requestByPost(XZZDAcitvity.this, url,
					this.callbackData,
					-238, params,
					false, true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Submit stays disabled until a four-character code is checked successfully in case 4.
		Test.setEnabled(false);
		Test.setBackgroundResource(R.drawable.btn_disable_backgrd);
	}
	  
	/**
	 * Seeds each selectable list with a placeholder row before wrapping it in an adapter, so every
	 * spinner starts with a header at position 0.
	 */
	private void FindViewById()
	{
		
		fwts_list_key_value.add(new FWTSListItemKeyValue("-1","请选择"));
		khxm_list_key_value.add(new CustomsListItemKeyValue("-1","客户手机号","姓名","0","0"));
		selected_ty_items_list_key_value.add(new ItemsListItemKeyValue("-1","类别","-1","0","0","-1","-1"));
		selected_dx_items_list_key_value.add(new ItemsListItemKeyValue("-1","类别","-1","0","0","-1","-1"));
		selected_itemtype_custom_items_list_key_value.add(new CustomItemsListKeyValue("-1","-1","0","-1","类别","-1"));
		selected_cp_items_list_key_value.add(new GoodsListGoodKeyValue("-1","类别","-1","0","0"));
		//设置疗程项目赠送项目
		//赠送疗程
		selected_zs_items_list_key_value.add(new ItemsListItemKeyValue("-1","类别","-1","0","0","-1","-1"));
		//赠送产品
		selected_zs_goods_list_key_value.add(new GoodsListGoodKeyValue("-1","类别","-1","0","0"));
		
	    //获取所有TextView控件 id
		Test = (Button) findViewById(R.id.btn_test);
		//指定项目确认消费集合
        xzzd_btn_gmlc = (Button) findViewById(R.id.xzzd_btn_gmlc);
        xzzd_btn_qrxf = (Button) findViewById(R.id.xzzd_btn_qrxf);
		//指定项目实收
		xzzd_edt_tyxm_hk = (EditText) findViewById(R.id.xzzd_edt_tyxm_hk);
		//指定项目已收
		xzzd_edt_dxxf_hk = (EditText) findViewById(R.id.xzzd_edt_dxxf_hk);
		//指定项目未收
		xzzd_edt_lcxm_xj  = (EditText) findViewById(R.id.xzzd_edt_lcxm_xj);
		
		xzzd_edt_lcxf_hk = (EditText) findViewById(R.id.xzzd_edt_lcxf_hk);
		
		xzzd_edt_gmcp_hk = (EditText) findViewById(R.id.xzzd_edt_gmcp_hk);
		
		xzzd_edt_xfje = (EditText) findViewById(R.id.xzzd_edt_xfje);
		
		xzzd_edt_surecode = (EditText) findViewById(R.id.xzzd_edt_surecode);
		
		xzzd_edt_zs_xj = (EditText) findViewById(R.id.xzzd_edt_zs_xj);
		
		xzzd_edt_zscp_xj = (EditText) findViewById(R.id.xzzd_edt_zscp_xj);
		//项目系列布局
		xzzd_tyxm_hk_line = (LinearLayout) findViewById(R.id.xzzd_tyxm_hk_line);
		
		xzzd_dxxf_hk_line = (LinearLayout) findViewById(R.id.xzzd_dxxf_hk_line);
		
		xzzd_gmcp_hk_line = (LinearLayout) findViewById(R.id.xzzd_gmcp_hk_line);
		
		img_backhome = (ImageView) findViewById(R.id.xzzd_title_tv_goback);
		
		
		//客户手机号
		xzzd_tv_khdh = (EditText) findViewById(R.id.xzzd_edt_sjh);
	
		//获取所有spinner控件
		spnr_xzzd_fwts = (Spinner) findViewById(R.id.xzzd_spnr_fwts);
		
		spnr_xzzd_khxm = (Spinner) findViewById(R.id.xzzd_spnr_khxm);
		
		spnr_xzzd_khlx = (Spinner) findViewById(R.id.xzzd_spnr_khlx);
		
		spnr_xzzd_tyxm = (Spinner) findViewById(R.id.xzzd_spnr_tyxm_xm);
		
		spnr_xzzd_tyxms = (Spinner) findViewById(R.id.xzzd_spnr_tyxm_xms);
		
		spnr_xzzd_dxxfxm = (Spinner) findViewById(R.id.xzzd_spnr_dxxf_xm);
		
		spnr_xzzd_dxxfxms = (Spinner) findViewById(R.id.xzzd_spnr_dxxf_xms);
		
		spnr_xzzd_lcxfxm = (Spinner) findViewById(R.id.xzzd_spnr_lcxf_xm);
		
		spnr_xzzd_lcxfxms = (Spinner) findViewById(R.id.xzzd_spnr_lcxf_xms);
		
		spnr_xzzd_gmcp = (Spinner) findViewById(R.id.xzzd_spnr_gmcp_cp);
		
		spnr_xzzd_gmcps = (Spinner) findViewById(R.id.xzzd_spnr_gmcp_cps);
		
		//赠送
		xzzd_spnr_zs_xm = (Spinner) findViewById(R.id.xzzd_spnr_zs_xm);
		
		xzzd_spnr_zs_xms = (Spinner)  findViewById(R.id.xzzd_spnr_zs_xms);
		
		xzzd_spnr_zscp_cp = (Spinner) findViewById(R.id.xzzd_spnr_zscp_cp);
		
		xzzd_spnr_zscp_cps = (Spinner) findViewById(R.id.xzzd_spnr_zscp_cps);
		
	    // These adapters keep references to the list fields, so later clear-and-add on those lists
	    // changes what the spinners show.
	    adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, fwts_list_key_value);
		
		adapter_khxm = new ArrayAdapter<CustomsListItemKeyValue>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, khxm_list_key_value);
		//新建适配器
		adapter_xm  = new ArrayAdapter<String>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, xm);
		//新建适配器
		adapter_ty_items = new Spnr_XM_Adapter(XZZDAcitvity.this, selected_ty_items_list_key_value);
		
		adapter_dx_items = new Spnr_XM_Adapter(XZZDAcitvity.this,selected_dx_items_list_key_value);
				
		adapter_lc_items = new ArrayAdapter<CustomItemsListKeyValue>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, selected_itemtype_custom_items_list_key_value);
		
		adapter_cp_items = new Spnr_CP_Adapter(XZZDAcitvity.this,selected_cp_items_list_key_value);
		//设置赠送项目 赠送产品  新建适配器
		adapter_zs_items = new Spnr_XM_Adapter(XZZDAcitvity.this,selected_zs_items_list_key_value);
		
		adapter_zs_goods = new Spnr_CP_Adapter(XZZDAcitvity.this,selected_zs_goods_list_key_value);

		//新建适配器
		adapter_cp = new ArrayAdapter<String>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, cp);
		//新建适配器
		adapter_khlx =new ArrayAdapter<String>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, khlx);
		//设置样式
		adapter_xm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//设置样式
		adapter_lc_items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//设置样式
		adapter_cp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//设置样式
		adapter_fwts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//设置样式
		adapter_khxm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//设置样式
		adapter_khlx.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		//加载适配器
		spnr_xzzd_fwts.setAdapter(adapter_fwts);
		
		spnr_xzzd_khxm.setAdapter(adapter_khxm);;
		
		spnr_xzzd_tyxms.setAdapter(adapter_ty_items);
		
		spnr_xzzd_dxxfxms.setAdapter(adapter_dx_items);
		
		spnr_xzzd_gmcps.setAdapter(adapter_cp_items);
		
		spnr_xzzd_lcxfxms.setAdapter(adapter_lc_items);
		
		spnr_xzzd_tyxm.setAdapter(adapter_xm);
		
		spnr_xzzd_lcxfxm.setAdapter(adapter_xm);
		
		spnr_xzzd_dxxfxm.setAdapter(adapter_xm);
		
		spnr_xzzd_gmcp.setAdapter(adapter_cp);
		//赠送项目
		xzzd_spnr_zs_xm.setAdapter(adapter_xm);
		
		xzzd_spnr_zscp_cp.setAdapter(adapter_cp);
		//客户性质
		spnr_xzzd_khlx.setAdapter(adapter_khlx);
		
		// Every spinner reports to onItemSelected on this activity, which switches on the spinner
		// id.
		spnr_xzzd_khlx.setOnItemSelectedListener(this);
		
		spnr_xzzd_fwts.setOnItemSelectedListener(this);
		
		spnr_xzzd_khxm.setOnItemSelectedListener(this);
		
		spnr_xzzd_tyxm.setOnItemSelectedListener(this);
		
		spnr_xzzd_tyxms.setOnItemSelectedListener(this);
		
		spnr_xzzd_dxxfxms.setOnItemSelectedListener(this);
		
		spnr_xzzd_dxxfxm.setOnItemSelectedListener(this);
		
		spnr_xzzd_lcxfxms.setOnItemSelectedListener(this);
		
		spnr_xzzd_lcxfxm.setOnItemSelectedListener(this);
		//新增 产品
		spnr_xzzd_gmcp.setOnItemSelectedListener(this);
		
		spnr_xzzd_gmcps.setOnItemSelectedListener(this);
		
		//新增赠送疗程
		xzzd_spnr_zs_xm.setOnItemSelectedListener(this);
		
		xzzd_spnr_zs_xms.setOnItemSelectedListener(this);
		
		xzzd_spnr_zscp_cp.setOnItemSelectedListener(this);
		
		xzzd_spnr_zscp_cps.setOnItemSelectedListener(this);
		
		spnr_xzzd_tyxms.setVisibility(View.VISIBLE);
		spnr_xzzd_tyxm.setVisibility(View.VISIBLE);
		
		spnr_xzzd_lcxfxm.setVisibility(View.VISIBLE);
		spnr_xzzd_dxxfxm.setVisibility(View.VISIBLE);
		spnr_xzzd_gmcp.setVisibility(View.VISIBLE);
		spnr_xzzd_fwts.setVisibility(View.VISIBLE);
		spnr_xzzd_khxm.setVisibility(View.VISIBLE);
		spnr_xzzd_khlx.setVisibility(View.VISIBLE);
		}
	
	/**
	 * Handles the back arrow, the course purchase button, the send-code button and the submit
	 * button.
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		String url;
		HashMap<String, String> params;
		switch(v.getId())
		{
			case R.id.xzzd_title_tv_goback:
				//返回
				finish();
				break;
			case R.id.xzzd_btn_gmlc:
				//买疗程
				Intent intent_gmlc = new Intent();
				intent_gmlc.putExtra("xm_names", (Serializable) items_list_key_value);
				intent_gmlc.putExtra("fwts", (Serializable) fwts_list_key_value);
				intent_gmlc.putExtra("store_id", store_id);
				// A customer has to be picked first; without one the purchase screen is not
				// opened.
				if(custom_id.trim().equalsIgnoreCase("-1"))
				{
					Toast.makeText(this, "请先选择客户", 3000).show();
					return;
				}
				else
				{
					intent_gmlc.putExtra("custom_id",custom_id);
				}
				intent_gmlc.setClass(this,GMXMActivity.class);
				// Request code 1; onActivityResult refreshes the customer's owned items whatever
				// the outcome.
				startActivityForResult(intent_gmlc,1);
				break;
			case R.id.xzzd_btn_qrxf:
				//发送验证码
				url = "http://api.example/ngj/index.php/index/niu/addcode";
				params = new HashMap<String, String>();
				params.put("custom_connect", xzzd_tv_khdh.getText().toString());
				// Sends the phone number, a fixed code style of "2" and the current total; the
				// reply is tagged -218 and only shown as a toast in case 3.
				params.put("code_style", "2");
				params.put("custom_je", xzzd_edt_xfje.getText().toString());
				try {
					AnsynHttpRequest.requestByPost(XZZDAcitvity.this, url,
							this.callbackData,
							-218, params,
							false, true);
					// The button stays disabled while the countdown service runs, and mCodeHandler
					// re-enables it when the timer reports END_RUNNING.
					xzzd_btn_qrxf.setEnabled(false);
					
					startService(mIntent);
				} catch (Exception e) {
					Toast.makeText(XZZDAcitvity.this, "网络异常", 2000).show();
					e.printStackTrace();
				}
				
				break;
			case R.id.btn_test:
				//确认消费
				sub_info();
				Test.setEnabled(false);
				Test.setBackgroundResource(R.drawable.btn_backgrd);
				break;
			default:
				break;
		
		}
	}   
	
	/**
	 * Ignores requestCode and resultCode and always asks for the customer's remaining course
	 * items; the reply is tagged -750 and handled as case 5.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		String get_gmxm_url = "http://api.example/ngj/index.php/index/niu/custom_surplustime";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		params.put("custom_id", custom_id);
		try {
			AnsynHttpRequest.requestByPost(XZZDAcitvity.this, get_gmxm_url,
					this.callbackData,
					-750, params,
					false, true);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	/**
	 * Shake feedback is registered while the screen is visible and unregistered in onPause, so the
	 * two calls stay paired.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		//设置摇一摇的反馈灵敏度
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);
        //反馈提醒
        PgyFeedbackShakeManager.register(this,false);
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch(parent.getId())
		{	
			case R.id.xzzd_spnr_khlx:
				// Position 1 shows plain customers and position 2 VIP customers by swapping in a
				// new adapter; the header at position 0 leaves the current list in place.
				switch (position) {
				case 1:
					adapter_khxm = new ArrayAdapter<CustomsListItemKeyValue>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, ptkhlist_key_value);
					adapter_khxm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnr_xzzd_khxm.setAdapter(adapter_khxm);
					break;
				case 2:
					adapter_khxm = new ArrayAdapter<CustomsListItemKeyValue>(XZZDAcitvity.this,android.R.layout.simple_spinner_item, vipkhlist_key_value);
					adapter_khxm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnr_xzzd_khxm.setAdapter(adapter_khxm);
					break;
				default:
					
					break;
				}
				break;
			case R.id.xzzd_spnr_khxm:
				// Picking a customer fills in the phone, the id and the balance, then rebuilds
				// that customer's owned item list; the course spinner is not rebound here, only
				// when its category changes or after a purchase.
				xzzd_tv_khdh.setText(((CustomsListItemKeyValue)spnr_xzzd_khxm.getSelectedItem()).Getcustom_phonenum().toString());
				custom_id = ((CustomsListItemKeyValue)spnr_xzzd_khxm.getSelectedItem()).Getcustom_id();
				chongzhi = ((CustomsListItemKeyValue)spnr_xzzd_khxm.getSelectedItem()).Getcustom_chongzhi();
				selected_custom_allbuy_items_list_key_value.clear();
				for(int i=0;i<store_custom_items_list_key_value.size();i++)
				{
					if(store_custom_items_list_key_value.get(i).Getcustom_id().equalsIgnoreCase(custom_id))
					{
						// Rows are copied with the type looked up again from items rather than
						// reused, and with the current store_id.
						selected_custom_allbuy_items_list_key_value.add(new CustomItemsListKeyValue(store_custom_items_list_key_value.get(i).Getitem_id(),store_custom_items_list_key_value.get(i).Getcustom_id(),store_custom_items_list_key_value.get(i).Getsurplustime(),store_id,store_custom_items_list_key_value.get(i).Getitem_name(),GetItemTypeById(store_custom_items_list_key_value.get(i).Getitem_id())));
					}
				}
				break;
			case R.id.xzzd_spnr_tyxm_xm:
				// position-1 turns the header row into -1, which clears the item spinner down to
				// its placeholder.
				BindSpinnerValues(spnr_xzzd_tyxms,adapter_ty_items,position-1,selected_ty_items_list_key_value);
				break;
			case R.id.xzzd_spnr_tyxm_xms:
				practice_id = ((ItemsListItemKeyValue)spnr_xzzd_tyxms.getSelectedItem()).Getitem_id();
				break;
			case R.id.xzzd_spnr_dxxf_xm:
				BindSpinnerValues(spnr_xzzd_dxxfxms,adapter_dx_items,position-1,selected_dx_items_list_key_value);
				break;
			case R.id.xzzd_spnr_dxxf_xms:
				advisory_id = ((ItemsListItemKeyValue)spnr_xzzd_dxxfxms.getSelectedItem()).Getitem_id();
				break;
			case R.id.xzzd_spnr_lcxf_xm:
				BindLiaoChengSpinnerValues(spnr_xzzd_lcxfxms,adapter_lc_items,position-1,selected_itemtype_custom_items_list_key_value);
				break;
			case R.id.xzzd_spnr_lcxf_xms:
				liaocheng_id = ((CustomItemsListKeyValue)spnr_xzzd_lcxfxms.getSelectedItem()).Getitem_id();
				// The course's remaining-times value is written into the course received-amount
				// field, which fires the watcher and recomputes the total.
				xzzd_edt_lcxf_hk.setText(((CustomItemsListKeyValue)spnr_xzzd_lcxfxms.getSelectedItem()).Getsurplustime());
				break;
			case R.id.xzzd_spnr_gmcp_cp:
				BindCPSpinnerValues(spnr_xzzd_gmcps,adapter_cp_items,position-1,selected_cp_items_list_key_value);
				break;
			case R.id.xzzd_spnr_gmcp_cps:
				project_id = ((GoodsListGoodKeyValue)spnr_xzzd_gmcps.getSelectedItem()).Getitem_id().toString();
				break;
			case R.id.xzzd_spnr_zs_xm:
				BindSpinnerValues(xzzd_spnr_zs_xms,adapter_zs_items,position-1,selected_zs_items_list_key_value);
				break;
			case R.id.xzzd_spnr_zs_xms:
				zengsong_xmid = ((ItemsListItemKeyValue)xzzd_spnr_zs_xms.getSelectedItem()).Getitem_id();
				// The gift item's price goes into the gift subtotal field; that field is not part
				// of the total.
				xzzd_edt_zs_xj.setText(((ItemsListItemKeyValue)xzzd_spnr_zs_xms.getSelectedItem()).Getitem_price());
				break;
			case R.id.xzzd_spnr_zscp_cp:
				BindCPSpinnerValues(xzzd_spnr_zscp_cps,adapter_zs_goods,position-1,selected_zs_goods_list_key_value);
				break;
			case R.id.xzzd_spnr_zscp_cps:
				zengsong_cpid = ((GoodsListGoodKeyValue)xzzd_spnr_zscp_cps.getSelectedItem()).Getitem_id().toString();
				xzzd_edt_zscp_xj.setText(((GoodsListGoodKeyValue)xzzd_spnr_zscp_cps.getSelectedItem()).Getgoods_price().toString());
				break;
			default:
				break;
			}
	 }

	/**
	 * Maps the category index to an item type code, refills the given list with a placeholder plus
	 * every matching item, and reattaches the adapter. For example, position 1 gives which 0 and
	 * type "2"; position 0 gives which -1, so xm_type stays null, equalsIgnoreCase(null) is false,
	 * and only the placeholder is left.
	 */
	private void BindSpinnerValues(Spinner spnr, Spnr_XM_Adapter adapter, int which,List<ItemsListItemKeyValue> listitemkeyvalue) {
		String xm_type = null;
		switch (which) 
		{
			case 0:xm_type="2";break;	
			case 1:xm_type="1";break;
			case 2:xm_type="3";break;
			case 3:xm_type="4";break;
			default:break;
		}
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new ItemsListItemKeyValue("-1","项目","-1","0.00","0.00","-1","-1"));
		// The source list's own placeholder has type "-1", so it is never copied into the filtered
		// list.
		for(int i=0;i<items_list_key_value.size();i++)
		{
			if(items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type))
			{
				listitemkeyvalue.add(items_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}
	
	/**
	 * Same index-to-type mapping as BindSpinnerValues, but it filters the current customer's owned
	 * items, so it shows nothing beyond the placeholder until a customer is picked.
	 */
	private void BindLiaoChengSpinnerValues(Spinner spnr, ArrayAdapter<CustomItemsListKeyValue> adapter,int which, List<CustomItemsListKeyValue> listitemkeyvalue) {
		String xm_type = null;
		switch (which) 
		{
			case 0:xm_type="2";break;	
			case 1:xm_type="1";break;
			case 2:xm_type="3";break;
			case 3:xm_type="4";break;
			default:break;
		}
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new CustomItemsListKeyValue("-1","-1","0","-1","项目","-1"));
		for(int i=0;i<selected_custom_allbuy_items_list_key_value.size();i++)
		{
			if(selected_custom_allbuy_items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type))
			{
				listitemkeyvalue.add(selected_custom_allbuy_items_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	/**
	 * Goods use a straight mapping: which 0 gives "1", 1 gives "2", 2 gives "3", 3 gives "4". For
	 * example, position 2 gives which 1 and keeps only goods of type "2".
	 */
	@SuppressLint("DefaultLocale") 
	private void BindCPSpinnerValues(Spinner spnr, Spnr_CP_Adapter adapter,int which,List<GoodsListGoodKeyValue> listgoodskeyvalue) 
	{
		String cp_type = null;
		switch (which) 
		{	
			case 0:cp_type="1";break;
			case 1:cp_type="2";break;
			case 2:cp_type="3";break;
			case 3:cp_type="4";break;
			default:break;
		}
		listgoodskeyvalue.clear();
		listgoodskeyvalue.add(new GoodsListGoodKeyValue("-1","项目","-1","0.00","0.00"));
		for(int i=0;i<goods_list_key_value.size();i++)
		{
			if(goods_list_key_value.get(i).Getgoods_type().equalsIgnoreCase(cp_type))
			{
				listgoodskeyvalue.add(goods_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_xzzd;
		
	}
	
	
	/**
	 * Collects the chosen ids, the received amounts, the total and the new balance into the POST
	 * parameters and mirrors most of them into zhangdan_import_info; the reply is tagged -233.
	 */
	public void sub_info()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		zhangdan_import_info = "custom_name:";
		params.put("custom_id", custom_id);
		zhangdan_import_info+=custom_id;
		zhangdan_import_info+="||practice_id:";
		params.put("practice_id", practice_id);
		zhangdan_import_info+=practice_id;
		zhangdan_import_info+="||advisory_id:";
		params.put("advisory_id", advisory_id);
		zhangdan_import_info+=advisory_id;
		params.put("liaocheng_id", liaocheng_id);
		params.put("project_id", project_id);
		params.put("give_item", zengsong_xmid);
		params.put("give_goods", zengsong_cpid);
		params.put("practice_hk", xzzd_edt_tyxm_hk.getText().toString());
		params.put("advisory_hk", xzzd_edt_dxxf_hk.getText().toString());
		params.put("liaocheng_hk", xzzd_edt_lcxf_hk.getText().toString());
		params.put("project_hk", xzzd_edt_gmcp_hk.getText().toString());
		//根据填写值就日志
		zhangdan_import_info+="||consume_record:";
		params.put("consume_record", xzzd_edt_xfje.getText().toString());
		zhangdan_import_info+=xzzd_edt_xfje.getText().toString();
		zhangdan_import_info+="||storeid:";
		params.put("store_id", store_id);
		zhangdan_import_info+=store_id;
		zhangdan_import_info+="||give_item:";
		params.put("give_item", zengsong_xmid);
		zhangdan_import_info+=zengsong_xmid;
		zhangdan_import_info+="||zengsong_cpid:";
		params.put("give_goods", zengsong_cpid);
		zhangdan_import_info+=zengsong_cpid;
		// For example, a balance of "500" and a total of "120" gives chongzhi "380.0". If either
		// value fails to parse, including a null balance when no customer was picked, chongzhi is
		// sent unchanged.
		float f_chongzhi=0f,f_xfje=0f;
		try
		{
			f_chongzhi = Float.parseFloat(chongzhi);
			f_xfje = Float.parseFloat(xzzd_edt_xfje.getText().toString());
			chongzhi = String.valueOf(f_chongzhi-f_xfje);
		}
		catch(Exception e)
		{
			
		}
		//充值剩余金额
		zhangdan_import_info+="||chongzhi:";
		params.put("chongzhi", chongzhi);
		zhangdan_import_info+=chongzhi;
		try
		{
			String vip_notice_sql = "http://api.example/ngj/index.php/index/niu/add_recode";

			AnsynHttpRequest.requestByPost(XZZDAcitvity.this, vip_notice_sql,
					this.callbackData,
					-233, params,
					false, true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			android.util.Log.e("httppostfailed",e.toString());
		}
	}

	/**
	 * Adds up the received and subtotal amount fields. Any field whose read or parse throws, such
	 * as empty text, adds 0, so the result is never an error; for example "50", empty and "30.5"
	 * give 80.5.
	 */
	private float count_sales() {
		float count_money = 0.00f;
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_dxxf_hk.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_dxxf_xj.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_tyxm_hk.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_tyxm_xj.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_lcxf_hk.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_lcxm_xj.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_gmcp_hk.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		try
		{
			count_money+=Float.parseFloat(xzzd_edt_gmcp_xj.getText().toString());
		}
		catch(Exception e)
		{
			count_money+=0;
		}
		return count_money;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Runs after any watched field changes: it refreshes the total first and then looks at the
	 * code field, so typing an amount also re-sends the check while a four-character code is
	 * present.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void afterTextChanged(Editable s) {
		xzzd_edt_xfje.setText(count_sales()+"");
		// Exactly four characters after trimming sends the check; any other length disables
		// submit, so editing the code after a successful check locks it again.
		if(xzzd_edt_surecode.getText().toString().trim().length()==4)
		{
			//发送数据
			String url;
			HashMap<String, String> params;
			url = "http://api.example/ngj/index.php/index/niu/check_code";
			params = new HashMap<String, String>();
			params.put("custom_connect", xzzd_tv_khdh.getText().toString());
			params.put("vcode", xzzd_edt_surecode.getText().toString().trim());
			try {
				// The reply is tagged -216 and handled as case 4, which re-enables submit on "ok".
				AnsynHttpRequest.requestByPost(XZZDAcitvity.this, url,
						this.callbackData,
						-216, params,
						false, true);
			} catch (Exception e) {
				Toast.makeText(XZZDAcitvity.this, "网络异常", 2000).show();
				e.printStackTrace();
			}
			
			
		}
		else
		{
			Test.setEnabled(false);
			Test.setBackgroundResource(R.drawable.btn_disable_backgrd);
		}
	}
}
