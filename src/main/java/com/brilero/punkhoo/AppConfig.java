package com.brilero.punkhoo;

import com.brilero.punkhoo.bean.PhUser;

import java.util.ArrayList;

/**
 * 应用程序配置类：用于保存登录用户信息
 * <p>
 * Keeps the signed-in user in the application's properties, one property per field, so the user
 * survives a restart. getUser() always returns a new PhUser read from the properties: when nobody
 * has signed in its fields are null (0/false for numbers and flags). Logging out is done by callers
 * blanking token/id and storing the user back through setUser(). It also keeps small lists of
 * strings, such as the search history.
 */
public class AppConfig {

	/**
	 * Set when a publish finished, so the screen showing the pictures reloads them on return.
	 */
	public static boolean isReloadPic = false;

	private static final String PREFIX = "user.";
	/** Prefix of the properties holding the lists of getList/setList. */
	private static final String LIST_PREFIX = "list.";

	private static final String TOKEN = PREFIX + "token";
	private static final String RONG_CLOUD_TOKEN = PREFIX + "RongCloudToken";
	private static final String IS_VIP = PREFIX + "isVip";
	private static final String EXPERT = PREFIX + "expert";
	private static final String IS_SET_PAY_PWD = PREFIX + "isSetPayPwd";
	private static final String HX_USER = PREFIX + "hx_user";
	private static final String USERNAME = PREFIX + "username";
	private static final String PHONE_NUMBER = PREFIX + "phoneNumber";
	private static final String HEADERPIC = PREFIX + "headerpic";
	private static final String ADDRESS = PREFIX + "address";
	private static final String ADDRESS_ID = PREFIX + "address_id";
	private static final String TEL = PREFIX + "tel";
	private static final String CONTA = PREFIX + "conta";
	private static final String ID = PREFIX + "id";
	private static final String U_SEX = PREFIX + "u_sex";
	private static final String CONTACT = PREFIX + "contact";
	private static final String MYCITY = PREFIX + "mycity";
	private static final String MYDESC = PREFIX + "mydesc";
	private static final String PASS_WROD = PREFIX + "passWrod";
	private static final String CARTGOODSNUM = PREFIX + "cartgoodsnum";
	private static final String MESSAGE = PREFIX + "message";
	private static final String FAVORITELIST = PREFIX + "favoritelist";
	private static final String FUNS = PREFIX + "funs";
	private static final String IS_SETTING = PREFIX + "is_setting";
	private static final String FAVO = PREFIX + "favo";
	private static final String CART = PREFIX + "cart";
	private static final String SYSMSG = PREFIX + "sysmsg";
	private static final String HXMSG = PREFIX + "hxmsg";
	private static final String IS_NO_FIRST_BUY = PREFIX + "isNoFirstBuy";
	private static final String IS_SALES_MAN = PREFIX + "isSalesMan";
	private static final String IS_EXPERT = PREFIX + "is_expert";
	private static final String HAS_DEAL = PREFIX + "has_deal";

	private static AppConfig appConfig;

	private final AppContext mContext;

	private AppConfig(AppContext context) {
		this.mContext = context;
	}

	/**
	 * The one AppConfig of the application.
	 */
	public static synchronized AppConfig getAppConfig(AppContext context) {
		if (appConfig == null || appConfig.mContext != context) {
			appConfig = new AppConfig(context);
		}
		return appConfig;
	}

	/**
	 * The stored user, as a new object each call; never null.
	 */
	public synchronized PhUser getUser() {
		PhUser user = new PhUser();
		user.setToken(get(TOKEN));
		user.setRongCloudToken(get(RONG_CLOUD_TOKEN));
		user.setIsVip(get(IS_VIP));
		user.setExpert(getBoolean(EXPERT));
		user.setIsSetPayPwd(getInt(IS_SET_PAY_PWD));
		user.setHx_user(get(HX_USER));
		user.setUsername(get(USERNAME));
		user.setPhoneNumber(get(PHONE_NUMBER));
		user.setHeaderpic(get(HEADERPIC));
		user.setAddress(get(ADDRESS));
		user.setAddress_id(get(ADDRESS_ID));
		user.setTel(get(TEL));
		user.setConta(get(CONTA));
		user.setId(get(ID));
		user.setU_sex(get(U_SEX));
		user.setContact(get(CONTACT));
		user.setMycity(get(MYCITY));
		user.setMydesc(get(MYDESC));
		user.setPassWrod(get(PASS_WROD));
		user.setCartgoodsnum(get(CARTGOODSNUM));
		user.setMessage(get(MESSAGE));
		if (get(FAVORITELIST) != null) {
			user.setFavoritelist(mContext.getPropertyList(FAVORITELIST));
		}
		user.setFuns(get(FUNS));
		user.setIs_setting(getInt(IS_SETTING));
		user.setFavo(get(FAVO));
		user.setCart(get(CART));
		user.setSysmsg(get(SYSMSG));
		user.setHxmsg(get(HXMSG));
		user.setNoFirstBuy(getBoolean(IS_NO_FIRST_BUY));
		user.setIsSalesMan(get(IS_SALES_MAN));
		user.setIs_expert(getInt(IS_EXPERT));
		user.setHas_deal(get(HAS_DEAL));
		return user;
	}

	/**
	 * Stores every field of the user; null fields are removed. A null user clears the stored one.
	 */
	public synchronized void setUser(PhUser user) {
		if (user == null) {
			user = new PhUser();
		}
		set(TOKEN, user.getToken());
		set(RONG_CLOUD_TOKEN, user.getRongCloudToken());
		set(IS_VIP, user.getIsVip());
		set(EXPERT, String.valueOf(user.isExpert()));
		set(IS_SET_PAY_PWD, String.valueOf(user.getIsSetPayPwd()));
		set(HX_USER, user.getHx_user());
		set(USERNAME, user.getUsername());
		set(PHONE_NUMBER, user.getPhoneNumber());
		set(HEADERPIC, user.getHeaderpic());
		set(ADDRESS, user.getAddress());
		set(ADDRESS_ID, user.getAddress_id());
		set(TEL, user.getTel());
		set(CONTA, user.getConta());
		set(ID, user.getId());
		set(U_SEX, user.getU_sex());
		set(CONTACT, user.getContact());
		set(MYCITY, user.getMycity());
		set(MYDESC, user.getMydesc());
		set(PASS_WROD, user.getPassWrod());
		set(CARTGOODSNUM, user.getCartgoodsnum());
		set(MESSAGE, user.getMessage());
		ArrayList<String> favoritelist = user.getFavoritelist();
		mContext.setPropertyList(FAVORITELIST, favoritelist);
		set(FUNS, user.getFuns());
		set(IS_SETTING, String.valueOf(user.getIs_setting()));
		set(FAVO, user.getFavo());
		set(CART, user.getCart());
		set(SYSMSG, user.getSysmsg());
		set(HXMSG, user.getHxmsg());
		set(IS_NO_FIRST_BUY, String.valueOf(user.isNoFirstBuy()));
		set(IS_SALES_MAN, user.getIsSalesMan());
		set(IS_EXPERT, String.valueOf(user.getIs_expert()));
		set(HAS_DEAL, user.getHas_deal());
	}

	/**
	 * A stored list of strings (e.g. the search history under "baby" / "seller"), in its stored
	 * order; an empty list when nothing was stored under the key.
	 */
	public ArrayList<String> getList(String key) {
		return mContext.getPropertyList(LIST_PREFIX + key);
	}

	/**
	 * Stores the list under the key; a null list removes it.
	 */
	public void setList(String key, ArrayList<String> list) {
		mContext.setPropertyList(LIST_PREFIX + key, list);
	}

	private String get(String key) {
		return mContext.getProperty(key);
	}

	private void set(String key, String value) {
		mContext.setProperty(key, value);
	}

	private int getInt(String key) {
		String value = get(key);
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private boolean getBoolean(String key) {
		return Boolean.parseBoolean(get(key));
	}
}
