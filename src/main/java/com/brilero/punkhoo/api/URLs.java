/*
 * Holds the addresses of the app's server endpoints and web pages as public static String fields,
 * with no methods and no instance state. Most values are built by concatenation from a few pieces:
 * a scheme prefix, a host and the "/" splitter form a base, and a path is added to it. The two API
 * bases are URL_API_HOST, built from HOST, and HTTPCLIENT_CHONGGOU, built from the private
 * HOST_NEW. Other entries are full literal URLs for the open-API, wap, mobile, search and image
 * hosts. Some values end in "/", "=" or a query key so that a caller appends an id, and a few are
 * relative paths with no host. Fields declared final with constant initializers are compile-time
 * constants, while the ones without final can be reassigned at runtime.
 */
package com.brilero.punkhoo.api;

import java.io.Serializable;

/**
 * 接口 URL 类
 */
public class URLs implements Serializable {

    public static final String HOST_H5 = "m.shop.example";//H5

    /**
     * Used with the HTTP prefix by URL_HOMESCAN, URL_HOME_TIME_BUY_H5, URL_HUIYUANQUANYI_H5 and a
     * few others. Many wap addresses further down spell the same host as a literal string instead,
     * including URL_API_HOST_H5_TM on the line after next. Editing this value therefore moves only
     * the fields that are built from it.
     */
    public static final String HOST_H5_TM = "wap.shop.example";//H5活动专用wap

    /**
     * The host for URL_API_HOST, and through it for every field built from that base. Like the
     * other final fields with literal initializers, it is a compile-time constant. Java copies its
     * value into each class that reads it when that class is compiled, so changing it means
     * recompiling those readers as well as this class.
     */
    public static final String HOST = "apiv1-app2018.shop.example";//线上环境
    private static final String HOST_NEW="apiv2-app.shop.example";//新接口

    /**
     * The scheme prefixes already include the "//". A host is concatenated straight after them,
     * with no separator in between.
     */
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * Appended after a host so that a path constant added afterwards can start without a leading
     * slash. Only the bases that use it end in "/". Those that concatenate HOST_H5 or HOST_H5_TM
     * directly carry the slash in their own path literal instead.
     */
    public static final String URL_SPLITTER = "/";
    public static final String HTTPCLIENT_CHONGGOU = HTTPS + HOST_NEW + URL_SPLITTER;
    public static final String URL_API_HOST = HTTPS + HOST + URL_SPLITTER;
    /**
     * Written with the wap host as a literal and plain http rather than built from HOST_H5_TM,
     * though it gives the same text HTTP + HOST_H5_TM + "/" would. It already ends in "/", so a
     * path added to it must not start with one.
     */
    public static final String URL_API_HOST_H5_TM = HTTP + "wap.shop.example/";//H5活动专用wap
    public static final String URL_API_HOST_H5 = HTTPS + HOST_H5 + URL_SPLITTER;
    public static final String YANGHU_CHONGGOU = "https://open-apis.shop.example/";//开放接口
    public static final String ALIPAY_CALLBACK_URL = "https://open-apis.shop.example/";//支付宝回调域名
    public static final String APK_UPDATE_DOWNLOAD_URL = "https://shop.example/download/Shop_Release.apk";//安装包下载地址
    /**
     * This field and URL_APP on the next line differ only by the trailing slash. A path appended
     * to this one needs its own leading "/".
     */
    public static final String PONHU_HOME = "http://www.shop-home.example";//官网
    public static final String URL_APP = "http://www.shop-home.example/";//官网
    public static final String URL_INDEX_H5 = "Ht/";
    public static final String URL_QINIU = "https://img-gdcdn.shop.example/";//七牛 域名
    public static final String URL_ABOUTPANHOO = "https://m.shop.example/User/about";
    public static final String URL_EXITLOGIN = URL_API_HOST + "User/logout";//退出登录
    /**
     * Everything after "#" is a fragment that the page's own router reads; it is not sent to the
     * server in the request. The trailing "/" lets a caller append a record id, which then becomes
     * part of the route inside the page.
     */
    public static final String URL_APPLIACTION_RECORD_H5 = "http://wap.shop.example/webapp/consignment.html#/applicationRecord/";//申请记录页
    public static final String URL_MATERIAL_CREATEORDER   =HTTPCLIENT_CHONGGOU+"CreateMaterialOrder/createOrder";//用于上传订单
    public static final String URL_MATERIAL_GO_ACCOUNT_PAY   =HTTPCLIENT_CHONGGOU+"CreateMaterialOrder/goAccountPay";//钱包支付
    public static final String URL_MATERIAL_ORDERPRICE  =HTTPCLIENT_CHONGGOU+"Material/getOrderPrice";//用于获取优惠折扣
    public static final String URL_MATERIAL_BRANDLIST   =HTTPCLIENT_CHONGGOU+"Material/getBrandList";//用于获取品牌
    public static final String URL_MATERIAL_FIRSTCATE   =HTTPCLIENT_CHONGGOU+"Material/getFirstCate";//用于获取大类
    public static final String URL_MATERIAL_EXPERT_PRIVILEGE   =HTTPCLIENT_CHONGGOU+"Material/expertprivilege";//用于查询是否是满足鉴定专家优惠
    public static final String URL_DELETE_SYSMSG_ONE = HTTPCLIENT_CHONGGOU + "Sysmsg/delOne";//单条消息(一对一聊天，活动公告，系统消息)的删除
    public static final String URL_SHOPCAR_CHONGGOU = HTTPCLIENT_CHONGGOU +"Shoppingcart/ShoppingCartLists"; //查看购物车
    public static final String URL_HOME_BAR_DH_CHONGGOU = HTTPCLIENT_CHONGGOU +"Index/daohang"; //首页顶部导航
    public static final String JDSQ_HOME_HTTP_URL_1 = "http://wap.shop.example";//鉴定社区首页for H5 URL1
    public static final String JDSQ_HOME_HTTP_URL_2 = "https://m.shop.example";//鉴定社区首页for H5 URL2
    public static final String URL_SHOP_DETAIL_CHONGGOU = HTTPCLIENT_CHONGGOU + "Goods/goodsDetailtop";// 查看商品详情
    public static final String URL_SHPPING_BUY_ORDER_CREATE = HTTPCLIENT_CHONGGOU +"Createorder/createOrder";//创建订单
    public static final String URL_WALLTE_PAY = URL_API_HOST +"Createorder/goAccountPay";//在线支付钱包
    public static final String URL_SHOP_DETAIL_LJGM_CHONGGOU = HTTPCLIENT_CHONGGOU +"Shoppingcart/goSettlementOne";//立即购买下单
    public static final String URL_JDSQ_INFO_PROCESS_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/process";//流程
    public static final String URL_JDSQ_INFO_CREDENTIALS_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/credentials/";//证书
    /**
     * The fragment already carries a query ("?flag=share"). Any further parameter appended to it
     * would need "&", not "?".
     */
    public static final String URL_JDSQ_INFO_AGREEMENT_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/agreement?flag=share";//协议
    public static final String URL_GET_NOT_CODE_H5 = "https://m.shop.example/User/vercodedes.html";//收不到验证码
    public static final String URL_JDSQ_HOME_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1";//鉴定
    public static final String URL_CHECK_THE_LOGISTICS = HTTPCLIENT_CHONGGOU + "Myconserve/showDn"; //查看物流信息 new  (全新)
    public static final String URL_REWARD_INFO = HTTPCLIENT_CHONGGOU + "reward/index"; //奖励信息
    public static final String URL_LIJI_SIGNIN = HTTPCLIENT_CHONGGOU + "reward/sign_qiandao"; //立即签到
    public static final String URL_LIJ_DETAIL_LIST = HTTPCLIENT_CHONGGOU + "reward/RewardDetaile"; //奖励明细
    public static final String URL_LIJ_DETAIL_GQTX_LIST = HTTPCLIENT_CHONGGOU + "reward/OverdueReminding"; //过期提醒
    public static final String URL_SIGN_SUCCESS_RESULT = HTTPCLIENT_CHONGGOU + "reward/share";
    public static final String URL_NEW_HOME_PAGE_ORDER_GOODS = HTTPCLIENT_CHONGGOU +"Homepage/OrderGoods";//首页订单商品

    public static final String URL_USER_LOGIN = HTTPCLIENT_CHONGGOU +"User/login";//登录页
    public static final String URL_HUISHOU_REFUSE_NEW = HTTPCLIENT_CHONGGOU + "Sellquickly/refuse";//拒绝报价
    public static final String URL_HUISHOU_REFUSEOK_NEW = HTTPCLIENT_CHONGGOU + "Sellquickly/agree";//同意报价


    public static final String URL_DISANFANG_LOGIN_NEW = HTTPCLIENT_CHONGGOU + "User/callback";//第三方登录
    public static final String URL_FAST_LOGIN_NEW = HTTPCLIENT_CHONGGOU + "User/quicklyLogin";//快捷登录
    public static final String URL_FAST_LOGIN_SET_PASSWORD_NEW = HTTPCLIENT_CHONGGOU + "Newuser/set_password";//快捷登录之设置密码
    public static final String URL_USER_GET_USER_CANCEL = HTTPCLIENT_CHONGGOU + "user/getUserCancel";//获取用户call（或者给出注销指令）
    public static final String URL_UPDATA_OUT_PAGE_TIME = HTTPCLIENT_CHONGGOU + "Userbehaviorpath/updateOuttime";//用于计算各个页面停留的详细时间
    public static final String URL_OUT_LOGIN_NEW = HTTPCLIENT_CHONGGOU + "User/logout";//退出登录

    public static final String URL_CURING_CHECKORDER = URL_API_HOST + "Conserve/goSettlementTwo"; //再次购买的 确认订单
    public static final String URL_GET_RONGCLUB_FRESH_USERINFO_HTTP = HTTPCLIENT_CHONGGOU + "Rongcloud/refreshRong"; //修改用户信息之后调用接口
    public static final String URL_GET_RONGCLUB_TOKEN_HTTP = HTTPCLIENT_CHONGGOU + "Rongcloud/getRongToken"; //获取融云token
    public static final String URL_GET_RONGCLUB_GETUSERINFO_HTTP = HTTPCLIENT_CHONGGOU + "Rongcloud/getUserinfo"; //获取融云用户信息
    /**
     * A full literal on the open-API host rather than a base plus a path. Literals like this one
     * do not follow any of the host fields above, so each must be edited on its own if that host
     * changes.
     */
    public static final String URL_WULIUCHAXUN_NEW = "https://open-apis.shop.example/miniapps/maintainApi/logisticsQuery";//查询物流(全新)
    public static final String rongclubsdk_AppKey="YOUR_RONGCLOUD_APP_KEY"; //融云sdk的AppKey

    public static final String URL_HEADLINE_AD_CALLBACK_URL = "https://open-apis.shop.example/headline/ad/callbackUrl";//获取分发加密字段
    public static final String URL_UPDATAHEADLINE_URL = "https://open-apis.shop.example/headline/ad/updateHeadlineAd";//激活分发广告


    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_DETAIL = HTTPCLIENT_CHONGGOU + "Material/orderDetail"; //我的鉴定 订单 详情（耗材）
    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_CONFIRMORDER = HTTPCLIENT_CHONGGOU + "Material/confirmOrder"; //我的鉴定 订单 确认订单（耗材）
    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_CANCEL_YHORDER = HTTPCLIENT_CHONGGOU + "Material/cancelYhorder"; //我的鉴定 订单 取消订单（耗材）
    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_SHOWDN = HTTPCLIENT_CHONGGOU + "Material/showDn"; //我的鉴定 订单 查看物流（耗材）
    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_INPUTSENDNUM = HTTPCLIENT_CHONGGOU + "Material/inputSendnum"; //我的鉴定 订单 填写单号（耗材）
    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER_NOWGOPAY = HTTPCLIENT_CHONGGOU + "CreateMaterialOrder/nowGopay";//鉴定列表下单结算提交

    public static final String URL_MY_APPRAISAL_ORDER_LIST_HTTP = HTTPCLIENT_CHONGGOU + "Myimgorder/myAppraisalOrder"; //我的鉴定 订单 列表（耗材）
    public static final String URL_JD_ORDER_BREAK_DETAIL_HTTP = HTTPCLIENT_CHONGGOU + "Myimgorder/refund_detail"; //我的鉴定 订单 退款详情（耗材）
    public static final String URL_CREATE_JD_ORDER_HTTP = HTTPCLIENT_CHONGGOU + "createimgorder/createOrder"; //鉴定界面下单提交
    public static final String URL_JD_ORDER_PAY_HTTP = HTTPCLIENT_CHONGGOU + "createimgorder/nowGoPay"; //鉴定订单付款
    public static final String URL_JDSQ_ORDER_DETAILK_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/detail/";//鉴定详情


    public static final String URL_JDSQ_ORDER_DETAIL_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/order/detail/";//鉴定社区订单
    /**
     * This line and the next end in "?so=". A caller appends the value, and because the query sits
     * after "#", it reaches the page's router as part of the fragment rather than going to the
     * server.
     */
    public static final String URL_JDSQ_PAY_SUCCESS_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/success?so=";//鉴定社区订单 支付成功
    public static final String URL_JDSQ_PAY_FAIL_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/order/pay/fail?so=";//鉴定社区订单 支付失败
    public static final String URL_JDSQ_PJYL_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/order/comment/";//拍品由来
    public static final String URL_JDSQ_HOME_H5_FRIST = "http://wap.shop.example/webapp/appraiser.html#/appraiser/community?channelid=1&flag=gl";//鉴定
    public static final String URL_YQZL_HOME_H5_2 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home";//邀请专栏
    public static final String URL_YQZL_HOME_H5_MSG = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=back";//未点分享消息点跳转
    public static final String URL_ARTICLELIST = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/articlelist?os=3&flag=back";//文章列表

    public static final String URL_JDSQ_DETAIL_ZS_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/certificate/";//知识
    public static final String URL_JDSQ_HUODONG_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/community/freeact?pid=8&flag=home";//鉴定助手
    public static final String URL_SHARE_HAVE_GIF_H5 = HTTP +"wap.shop.example/webapp/native.html#/native/inviteFriends?os=3";//分享有礼
    public static final String URL_ZS_COOPERATION_H5 = "http://wap.shop.example/web/#/h5/investment";//合作投资

    public static String URL_CREATE_RTC_ROOM_NEW = "https://open-apis.shop.example/miniapps/live/startAppraiseLive";//创建实时直播房间——新接口
    public static String URL_LIVEAPPRAISE_HOMEPAGE_NEW = "https://open-apis.shop.example/miniapps/appraiser/liveAppraiserHomePage";//鉴定直播首页列表——新接口
    public static String URL_LIVEROOM_QUERY_ATTRIBUTE_VALUE_NEW = "https://open-apis.shop.example/miniapps/live/queryAttributeValue";//查询服务(品类，品牌等)属性--新接口
    public static String URL_LIVEROOM_GET_NO1_AND_DEL_NEW = "https://open-apis.shop.example/miniapps/live/startLianmaiApraiseLive";//等待开始连麦获取第一位直播订单/如果异常删除视频与订单_新接口
    /**
     * This is one of the "liveOrder" paths on the open-API host. The live-room group mixes "live"
     * and "liveOrder" path prefixes under the same "miniapps" root.
     */
    public static String URL_LIVEROOM_ORDER_ABNORMAL_DISCONNECTION_NEW = "https://open-apis.shop.example/miniapps/liveOrder/abnormalDisconnectionResults";//异常断开提交鉴定订单_新接口
    public static String URL_LIVEROOM_CANCEL_ORDER_NEW = "https://open-apis.shop.example/miniapps/liveOrder/cancelAppraiseLiveOrder";//取消订单_新接口
    public static String URL_LIVEROOM_JUMP_ORDER_NEW = "https://open-apis.shop.example/miniapps/liveOrder/ignoreAppraiseLiveOrder";//跳过订单末尾队列_新接口
    public static String URL_LIVEROOM_UP_PHOTO_NEW = "https://open-apis.shop.example/miniapps/common/uploadPicture";//上传鉴定图片--新接口
    public static String URL_LIVEROOM_ORDER_VERIFY_RESULT_NEW = "https://open-apis.shop.example/miniapps/liveOrder/appraiseLiveOrderVerifyResults";//提交鉴定订单审核结果 type=1鉴定，type=2同意，type=3不同意_新接口
    public static String URL_LIVEROOM_ORDER_JD_RESULT_SELECT_NEW = "https://open-apis.shop.example/miniapps/liveOrder/appraiseLiveOrderResult";//查询鉴定结果_新接口
    public static String URL_LIVEROOM_SELECT_APPRAISE_LIVEORDER_NEW = "https://open-apis.shop.example/miniapps/liveOrder/appraiseLiveOrder";//上拉刷新列表_新接口
    /**
     * The longest path in the live group. It is still a single literal, so a change to the
     * open-API host means editing this full string as well.
     */
    public static String URL_DOEN_ORDER_BEAND_CLASS_NEW = "https://open-apis.shop.example/miniapps/appraiseLiveFilter/appraiseLiveOrderCategoryLinkageBrandFilter";//获取下单后品类和品牌_新接口
    public static String URL_LIVEROOM_CREATE_ORDER_NEW = "https://open-apis.shop.example/miniapps/liveOrder/createAppraiseLiveOrder";//主播创建订单_新接口
    public static String URL_LIVEROOM_LIVEORDER_QUEUE_FIRST_LM_NEW = "https://open-apis.shop.example/miniapps/live/getAppraiseLiveOrderQueueFirst";//连麦状态返回队列首个订单_新接口
    public static String URL_LIVEROOM_FINISH_LM_NEW = "https://open-apis.shop.example/miniapps/live/finishLianmaiApraiseLive";//取消连麦(异常,手动点击,挂断)_新接口
    public static String URL_LIVEROOM_SHAREINFO_MATION_NEW = "https://open-apis.shop.example/miniapps/live/selectLiveShareInformation";//获取直播分享信息_新接口
    public static String URL_LIVEROOM_GOODS_ORDER_INFO_NEW = "https://open-apis.shop.example/miniapps/liveOrder/appraiseLiveOrderDetails";//直播订单详情_新接口
    public static String URL_CHATROOM_USER_IS_EXIST_NEW = "https://open-apis.shop.example/miniapps/live/queryChatroomUserIsExist";//获取禁言状态_新接口
    public static String URL_LIVEROOM_ATTENTION_STATUS_NEW = "https://open-apis.shop.example/miniapps/live/liveRoomAttentionStatus";//是否关注_新接口
    public static String URL_LIVEROOM_ATTENTION_NEW = "https://open-apis.shop.example/miniapps/live/liveRoomAttention";//关注_新接口
    public static String URL_FINISH_RTC_ROOM_NEW = "https://open-apis.shop.example/miniapps/live/finishApraiseLiveRoom";//关闭直播_新接口
    public static String URL_DESTORY_RTC_ROOM_NEW = "https://open-apis.shop.example/miniapps/live/destroyLiveRoom";//销毁房间
    public static String URL_START_LM_LZ_ROOM_NEW = "https://open-apis.shop.example/miniapps/live/startRecordingLive";//点击开启连麦开始录制接口_新接口
    public static String URL_GZ_FINISH_RTC_ROOM_NEW = "https://open-apis.shop.example/miniapps/live/selectEndLiveAppraiseList";//已结束的直播鉴定列表
    /**
     * This is the last field of the non-final live-room block. The fields after it return to
     * public static final.
     */
    public static String URL_ORDER_USER_PROBLEMRESULTS_RTC_ROOM_NEW = "https://open-apis.shop.example/miniapps/liveOrder/orderUserProblemResults";//直播订单用户问题结果

    public static final String URL_PONHU_YONGHUXIEYI_H5 = "https://m.shop.example/Ht/xieyi.html";//用户协议
    public static final String URL_PONHU_ZHUXIAOXIEYI_H5 = "https://m.shop.example/Ht/logoff.html";//注销协议
    public static final String URL_PONHU_YINSIZHENGCE_H5 = "https://m.shop.example/Ht/privacy.html";//隐私政策

    public static final String URL_TREASURE_GUZIEH5 = "http://wap.shop.example/treasure/#/activity/rule";//规则

    /**
     * The wap root with a trailing slash, so a path appended to it must not start with "/".
     */
    public static final String URL_ZHAOSHANG = "http://wap.shop.example/";//招商链接
    public static final String URL_FIND_GOODS_NEW = HTTPCLIENT_CHONGGOU + "Newhome/postGoods";//找货预告_新接口
    public static final String URL_FIND_GOODS_RECOMMEND = HTTPCLIENT_CHONGGOU + "Homepage/guesslove"; //找货为您推荐
    public static final String URL_GET_PRIZELIST = "https://open-apis.shop.example/miniapps/winTradsure/getMyWinList";//中奖记录列表
    public static final String URL_GET_PRIZEDETAIL = "https://open-apis.shop.example/miniapps/winTradsure/winResult";//中奖结果

    public static final String URL_GET_MOREN_ADDRESS_NEW = HTTPCLIENT_CHONGGOU + "Myaddress/getDefaultAddress";//获取默认地址_新接口
    public static final String URL_SET_MOREN_ADDRESS_NEW = HTTPCLIENT_CHONGGOU + "Myaddress/Set_default_addr";//设置默认地址_新接口
    public static final String URL_ADDRESS_ADD_RE = HTTPCLIENT_CHONGGOU + "Myaddress/addAddress";//新增地址
    public static final String URL_ADDRESS_MODIFY = HTTPCLIENT_CHONGGOU + "Myaddress/editOneAddr";//修改地址
    public static final String URL_ADDRESS_DELETE = HTTPCLIENT_CHONGGOU + "Myaddress/delOneAddr";//删除地址
    public static final String URL_GET_PROVINCE = HTTPCLIENT_CHONGGOU + "Myaddress/getFirstAddr";//省一级
    public static final String URL_GET_PCITY = HTTPCLIENT_CHONGGOU + "Myaddress/getAddrByParentid";//根据父级ID获取子级
    public static final String URL_ADDRESS_LIST_RE = HTTPCLIENT_CHONGGOU + "Myaddress/index";//地址列表
    public static final String URL_USER_LOGIN_UPDATA_INFO = HTTPCLIENT_CHONGGOU + "User/up_info";//登录之后进行用户信息更新

    public static final String URL_UPLOAD_IMAGE = HTTPCLIENT_CHONGGOU + "Newhome/upload";//上传图片和视频
    public static final String URL_YHQ_DH_NEW = HTTPCLIENT_CHONGGOU + "Newhome/exchangecode";//兑换优惠券
    public static final String URL_MY_FAST_BUY_CHANGE_PRICEIS = URL_API_HOST + "Sumaigoods/update_price";//降低快回收价格
    public static final String URL_MY_UHQ_KE_LINGQU_LIST = HTTPCLIENT_CHONGGOU + "Newhome/ke_priviege";//可领优惠券（开单抽奖 等）
    public static final String URL_MY_UHQ_LIST = HTTPCLIENT_CHONGGOU + "Newhome/newpriviege";//我的优惠券页面
    /**
     * Not final, so it is not a constant variable. It is assigned in the class's static
     * initializer when the class is first initialized, which happens after HTTPCLIENT_CHONGGOU
     * already holds its value, and it can be reassigned later.
     */
    public static String URL_MY_SEARCH_NO_GUESSLIKE_LIST_NEW = HTTPCLIENT_CHONGGOU + "Index/similarRecommendation";//搜索结果为空时的推荐列表_新接口
    /**
     * The only server-time address on the open-API host, and it uses http where the other open-API
     * literals use https.
     */
    public static final String URL_TIME_STR_RESULT = "http://open-apis.shop.example/shop/serverTime";//get 获取系统返回当前时间戳(毫秒),为保持服务器时间一致,以后各个功能需要使用时间戳(毫秒)的时候都需要通过这个接口
    public static final String URL_TIME_STR_RESULT_PHP = HTTPCLIENT_CHONGGOU + "sms/serverTime";//用于展示秒杀的全局获取

    public static final String URL_NEW_HOME_PAGE_SALE_STYPE_VALUE = HTTPCLIENT_CHONGGOU + "Newhomepage/salenum";//我出商品模块的间厅三个数值
    public static final String URL_CANCEL_HS_ORDER = HTTPCLIENT_CHONGGOU + "Recovery/cancelOrder";//取消订单
    public static final String URL_LOOK_JD_RESULT = HTTPCLIENT_CHONGGOU + "Recovery/authReport";//查看鉴定报告
    public static final String URL_LOOK_BAOBEY_INFO = HTTPCLIENT_CHONGGOU + "Recovery/authDetails";//查看宝贝详情
    public static final String URL_HS_LIST_DATA = HTTPCLIENT_CHONGGOU + "Recovery/recoveryOrderList";//回收订单列表


    public static final String URL_NEW_HOME_PAGE_gGETINDEX = HTTPCLIENT_CHONGGOU + "Newhomepage/getIndex";//首页数据js
    public static final String URL_NEW_HOME_PAGE_CLASSFICATION = HTTPCLIENT_CHONGGOU + "Newhomepage/classification";//首页分类
    public static final String URL_NEW_HOME_PAGE_CLASSIFICATION = HTTPCLIENT_CHONGGOU + "Newhomepage/classification";//首页新分类
    public static final String URL_NEW_HOME_PAGE_DAOHANG = HTTPCLIENT_CHONGGOU + "Newhomepage/daohang";//首页新导航
    public static final String URL_NEW_HOME_PAGE_PONHUARTICLE = HTTPCLIENT_CHONGGOU + "Shoparticle/articleIndex";  //理解首页
    public static final String URL_NEW_HOME_PAGE_PONHUARTICLE_SHARE = HTTPCLIENT_CHONGGOU + "InviteUser/recordInviteShare";  //理解分享成功之后的结果

    public static final String URL_NEW_HOME_PAGE_PONHUARTICLE_LIST = HTTPCLIENT_CHONGGOU + "Shoparticle/articleList";  //理解首页列表

    public static final String URL_CANCEL_ORDER = HTTPCLIENT_CHONGGOU + "Myconserve/cancelYhorder";//取消订单用于专家和售后这里的
    public static final String URL_PTHS_GET_DATA = HTTPCLIENT_CHONGGOU + "Sellquickly/go_photo";//普通回收获取数据
    public static final String URL_WULIU_TIME = HTTPCLIENT_CHONGGOU + "Sellquickly/sftime";//回收物流填单的预计取件时间
    public static final String URL_XYD_LJGM_CHONGGOU = HTTPCLIENT_CHONGGOU + "Shoppingcart/goSettlement";//选择地址的时候
    public static final String URL_WULIU_LOGI_LOOK = HTTPCLIENT_CHONGGOU + "Myorder/logisticsInfo";//查看物流
    public static final String URL_MY_PRIVILEGE = URL_API_HOST +"Drmyspace/newPrivilegeList";//达人我的优惠
    public static final String URL_PRAISELIST = URL_API_HOST + "Goods/loveitUserList";//点赞用户列表
    public static final String URL_DETAIL = URL_API_HOST + "Findgoods/detail";//新帖子 再来一单 跳转接口
    public static final String URL_JHZF_CCB_CHONGGOU = HTTPCLIENT_CHONGGOU +"Directbank/index";//实时快捷支付建行
    public static final String URL_MY_PAY_ORDER_LIST_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myorder/getOrderList";//我的订单列表
    public static final String URL_MY_PAY_ORDER_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myorder/orderDetail";//我的订单详情
    public static final String URL_MY_PAY_ORDER_CANCEL_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myorder/cancelOrder";//取消订单
    public static final String URL_MY_PAY_ORDER_DELORDER = HTTPCLIENT_CHONGGOU + "Myorder/delOrder";//删除订单
    public static final String URL_MY_PAY_ORDER_SQTK_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myorder/subRefund";//申请退款
    public static final String URL_MY_PAY_ORDER_CKJG_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myorder/showCert";//查看鉴定结果
    public static final String URL_MY_PAY_ORDER_QRSH_RESTRUTURE = HTTPCLIENT_CHONGGOU +"Myorder/confirmOrder";//确认收货
    public static final String URL_MY_PAY_ORDER_LJZF_RESTRUTURE = HTTPCLIENT_CHONGGOU +"Createorder/nowGopay";//立即支付
    public static String URL_MY_ORDER_LIST_NEW = "https://open-apis.shop.example/newOrder/order/list";// 我的订单列表_新接口

    public static String URL_MY_ORDER_DETAIL_NEW = "https://open-apis.shop.example/newOrder/order/detail";//我的订单详情_新接口
    public static String URL_MY_ORDER_REFUSERESON = "https://open-apis.shop.example/newOrder/order/refusereson";//拒绝图片原因_新接口
    public static String URL_MY_ORDER_DELETE = "https://open-apis.shop.example/newOrder/order/delete";//删除_新接口
    public static String URL_MY_ORDER_CANCEL = "https://open-apis.shop.example/newOrder/order/cancel";//取消订单_新接口
    public static String URL_MY_ORDER_GX_PZ_NEW = "https://open-apis.shop.example/miniapps/payment/updateOnlineBanking";//修改打款凭证_新接口
    public static String URL_MY_ORDER_UP_PZ_NEW = "https://open-apis.shop.example/miniapps/payment/insertOnlineBanking";//上传打款凭证_新接口
    public static String URL_MY_ORDER_LOGISTICS = "https://open-apis.shop.example/newOrder/order/logistics";//查看物流_新接口
    public static String URL_MY_ORDER_PAYMENT_WXPAY_NEW = "https://open-apis.shop.example/unified/payment/WeiXinPayStrengthen";//微信支付_新接口
    public static String URL_MY_ORDER_CONFIRM = "https://open-apis.shop.example/newOrder/order/comfirmdeliver";//确认收货_新接口
    public static String URL_MY_ORDER_FENQI_NEW = "https://open-apis.shop.example/newOrder/order/fenqi";//我要分期_新接口
    /**
     * Final and built from HTTPCLIENT_CHONGGOU, although it sits inside the block of non-final
     * open-API literals.
     */
    public static final String URL_ZHAOHUO_LIST = HTTPCLIENT_CHONGGOU + "Newhome/findgoodslist";//找货列表
    public static String URL_MY_ORDER_GUESSLIKE_LIST_NEW = "https://open-apis.shop.example/miniapps/commodity/selectGuessLike";//你可能还喜欢_新接口

    public static final String URL_TIXIAN_COMMIT = HTTPCLIENT_CHONGGOU +"Myaccount/cash";//提现提交
    public static final String URL_HOMESCAN = HTTP +HOST_H5_TM + "/web/#/h5/goodDetailIos?code=";//扫码查看商品详情
    public static final String URL_MAKESURE_GOODS = HTTPCLIENT_CHONGGOU +"Expertgoods/confirmOrder";//模拟订单确认收货接口
    public static final String URL_GET_STORES = URL_API_HOST +"Hystore/phshop";//获取回收渠道店铺
    public static final String URL_TICKET_ADS = URL_API_HOST +"Hystore/ads";  //回收券
    public static final String URL_HOME_SERVICE = HTTPS +HOST_H5+"/Ht/after.html";//售后保证
    public static final String URL_HOME_YANGHU = HTTPS +HOST_H5+"/Conserve/yanghu?os=3";//首页保养
    public static final String URL_MODIFY_ORDER_H5 = "http://wap.shop.example/webapp/consignment.html#/recoveryDetail/";//回收修改页
    public static final String URL_HUISHOUDINGDAN_NEW = HTTPCLIENT_CHONGGOU + "Sellquickly/details";//回收获取订单详情
    public static final String URL_MYCURING_ORDER_SUBMIT_LOGISTICS_SN = URL_API_HOST + "Myconserve/inputSendnum";//提交物流单号
    public static final String URL_YOUHUIJUAN = URL_API_HOST + "Newhome/newpriviege";//优惠券
    public static final String URL_YHQ_LIST = HTTPCLIENT_CHONGGOU + "Shoppingcart/myPrivilegeList";//优惠劵
    public static final String URL_XYD_LQ_JD = HTTPCLIENT_CHONGGOU + "Shoppingcart/receive";//领取鉴定型优惠券新地址
    public static final String URL_YHQ_FOR_GOODS_LIST  = HTTPCLIENT_CHONGGOU + "Newhome/coupon";//到商详页面获取可使用优惠券
    public static final String URL_USER_INFO_RESTRUTURE = HTTPCLIENT_CHONGGOU + "Myhome/getUserInfo";//获取用户信息
    /**
     * This line and the next share the same path and differ only in the "os" query value, 3 here
     * and 2 on the next line.
     */
    public static final String URL_HOME_TIME_BUY_H5 = HTTP + HOST_H5_TM + "/miniapi/sale/active.html?os=3";//秒杀h5
    public static final String URL_HOME_TIME_BUY_H5_SHARE = HTTP + HOST_H5_TM + "/miniapi/sale/active.html?os=2";//秒杀h5分享页
    public static final String URL_HOME_ALL_INDEX = HTTPCLIENT_CHONGGOU +"Index/getIndex"; //所有首页数据接口
    public static final String URL_HOME_PONHU_SERVICE_H5 = HTTP +HOST_H5_TM  + "/miniapi/active/promise.html";
    public static final String URL_PONHU_STORE = URL_API_HOST + "Goods/zyindex";//自营商城
    public static final String URL_PONHU_STORE_IMAGE_LOCO = URL_QINIU + "truetrueyouxuan.jpg";//自营商城的图片
    public static final String URL_MYCURING_ORDER_LOGISTICS = URL_API_HOST + "Myconserve/showDn";//查看物流
    /**
     * The host is written inside the path literal after HTTPS, so it does not follow any host
     * field.
     */
    public static final String URL_HUIYUAN_QUANYI_JIHUI_CAR = HTTPS +"open-apis.shop.example/user/paidmember/share";//会员权益分享
    public static final String URL_HUIYUANQUANYI_H5 = HTTP +HOST_H5_TM+"/webapp/custom.html#/custom/inviolable?os=3";//会员权益h5地址

    public static final String URL_CURING_CALL_HX = HTTPCLIENT_CHONGGOU +"Myconserve/Customer_service";//专家 马上鉴定
    public static final String URL_MYCURING_NOW_GO_PAY = URL_API_HOST + "Conserve/nowGopay";//再来一单支付
    public static final String URL_IDENTIFICATION_NUMBER = HTTPCLIENT_CHONGGOU +"Myconserve/inputSendnum";//在线鉴定填单
    public static final String URL_SALE_INFO = URL_API_HOST + "Mypublish/select_where";//获取鉴定结果
    public static final String URL_RESULT_SHOUCHU = HTTPCLIENT_CHONGGOU +"Mypublish/getAppraisalInfo";//鉴定结果即首测
    public static final String URL_MY_SET_AGREEMENT = HTTPS +HOST_H5+"/Ht/xieyi.html";//用户协议
    /**
     * Not final, so it can be reassigned at runtime, unlike the final fields on either side.
     */
    public static String URL_YH_USERSEND_GOODS = "https://open-apis.shop.example/miniapps/maintainApi/customerDelivery";//用户送回货物
    public static final String URL_SHOPCAR_RECOMMEND = HTTPCLIENT_CHONGGOU +"Shoppingcart/recommend";//购物车为您推荐
    public static final String URL_SHOPCAR_FIND_SIMILAR = HTTPCLIENT_CHONGGOU +"Shoppingcart/findsimilar";//找跟购物车里一样的商品
    public static final String URL_SEND_MSG = HTTPCLIENT_CHONGGOU + "User/Sendcode";//验证码
    public static final String URL_FEEDBACK = HTTPCLIENT_CHONGGOU + "User/add_opinion";//意见反馈
    public static final String URL_HUIYUAN_QUANYI_WEIXINPAY = HTTPS +"open-apis.shop.example/unified/payment/WeiXinPayStrengthen";//微信支付专属会员
    public static final String URL_PHYSICAL_PAY = HTTPCLIENT_CHONGGOU +"Conserve/nowGopay";//专家鉴定支付
    public static final String URL_PHYSICAL_SWJD_RESULT = HTTPCLIENT_CHONGGOU +"Expertgoods/ding_result";//线下预约 鉴定 邮寄 结果阐述
    public static final String URL_SAVE_INFORMATION = HTTPCLIENT_CHONGGOU + "Profile/setUserInfo";  //完善个人信息
    public static final String URL_PICTOR_IDENTIFICATION = HTTPCLIENT_CHONGGOU +"Expertgoods/add";  //图片鉴定提交

    public static final String URL_LIVE_LIST = "https://open-apis.shop.example/miniapps/salesLive/getSalesLiveCommodityList";  // 直播间(直播方控制端)商品列表

    public static final String URL_LIVE_TIPS = "https://open-apis.shop.example/miniapps/salesLive/setCommodityExplainStatus";  // 直播间(直播方控制端)是否手动讲解

    public static final String URL_GET_SPECIAL_EVERYDAY_NEW = URL_API_HOST + "Homepage/showSpecail"; // 自营特价(首页今日特价)接口

    public static final String URL_PICTURE_IDENTIFICATION = HTTPCLIENT_CHONGGOU +"Expertgoods/myjdList";  //图片鉴定列表
    public static final String URL_PHYSICAL_IDENTIFICATION = HTTPCLIENT_CHONGGOU +"Expertgoods/getExorder";  //图片鉴定 实物鉴定 详情
    public static final String URL_PHYSICAL_AGREE = HTTPCLIENT_CHONGGOU +  "Expertgoods/is_send"; //实物  同意 拒绝鉴定
    public static final String URL_HUISHOU_QUXIAO_NEW = HTTPCLIENT_CHONGGOU + "Recovery/cancelOrder";//回收列表取消订单接口_新接口
    public static final String URL_HUISHOULIEBIAO_NEW = HTTPCLIENT_CHONGGOU + "Releasegoods/newfirstcate";//回收商品的品类
    public static final String URL_MY_REDEEM_REASON = URL_API_HOST +"Sumaigoods/get_whylist";  //回收原因列表

    public static final String URL_MY_REDEEM_REASON_SUBMIT = URL_API_HOST +"Sumaigoods/sub_shuhui"; //回收快回收

    public static final String URL_HS_WULIU_DETAIL = HTTPCLIENT_CHONGGOU +  "Sellquickly/sf";    //回收物流详情
    public static final String URL_DUIHUAN = URL_API_HOST + "Newhome/receive"; //领取优惠券
    public static final String URL_MY_SUBMIT_RESULT = URL_API_HOST + "Mypublish/lookResult"; //查看发布结果
    public static final String URL_MYRELEASE_ISNO_LIST = HTTPCLIENT_CHONGGOU + "Mypublish/underList"; //发布未通过列表
    public static final String URL_REMDINER = URL_API_HOST + "Drinfo/msgTx"; //获取提醒消息
    public static final String URL_ISLOGIN = URL_API_HOST + "Checktoken/check"; //判断是否登陆

    public static final String URL_IS_USERCERT = HTTPCLIENT_CHONGGOU + "Myaccount/isUserCert"; //判断发布时候是否认证
    public static final String URL_HXINFO_CHONGGOU = HTTPCLIENT_CHONGGOU + "Hxchat/getNicknameByhxuser"; //获取环信用户信息
    public static final String URL_HS_JD_DETAIL = HTTPCLIENT_CHONGGOU + "Sellquickly/jd_detail";//高级鉴定结果模板
    public static final String URL_FILTER_HXMESSAGE = HTTPCLIENT_CHONGGOU + "Sysmsg/filter_hxmessage";//消息分类


    public static final String URL_MYRELEASE_GOODS_SEARCH = HTTPCLIENT_CHONGGOU + "Mypublish/searchMypush"; //通过商品id查询我的发布商品
    public static final String URL_MYRELEASE_KEEP_GOODS = HTTPCLIENT_CHONGGOU + "Releasegoods/editGoods"; //保存所填商品
    public static final String URL_MYRELEASE_EDIT_GOODS = HTTPCLIENT_CHONGGOU + "Releasegoods/getGoodsInfo"; //编辑商品
    public static final String URL_MYRELEASE_BRUSH_GOODS = HTTPCLIENT_CHONGGOU + "Mypublish/brushGoods"; //通过申请未通过的商品
    public static final String URL_MYRELEASE_GOODS_ALL_CALIANG = HTTPCLIENT_CHONGGOU + "Mypublish/allca"; //查看全部参考价格
    public static final String URL_MYRELEASE_UNDER_GOODS = HTTPCLIENT_CHONGGOU + "Mypublish/underGoods"; //商品下架
    public static final String URL_MYRELEASE_GOODS_DELETE = HTTPCLIENT_CHONGGOU + "Mypublish/sellerdel"; //删除商品
    public static final String URL_MYRELEASE_GOODS_DELETE_SHELVES = HTTPCLIENT_CHONGGOU + "Mypublish/delUnderGoods"; //删除已下架商品
    public static final String URL_MYRELEASE_LIST = HTTPCLIENT_CHONGGOU + "Mypublish/myPostList"; //我的发布列表
    public static final String URL_MYRELEASE_GOODS_DETAIL = HTTPCLIENT_CHONGGOU + "Refund/refundShow"; //申请退款页面
    public static final String URL_MYRELEASE_GOODS_REFUND = HTTPCLIENT_CHONGGOU + "Refund/chuli"; //同意拒绝
    public static final String URL_MYRELEASE_DELETE_NOT_THROUGH_GOODS = HTTPCLIENT_CHONGGOU + "Mypublish/delGoods"; //删除未通过商品
    public static final String URL_MYRELEASE_GOODS_UPPER = HTTPCLIENT_CHONGGOU + "Mypublish/upperGoods"; //商品上架
    public static final String URL_MYRELEASE_GOODS_RESULT = HTTPCLIENT_CHONGGOU + "Mypublish/lookResult"; //商品审核结果
    public static final String URL_INDENTIFICATION_LIST = HTTPCLIENT_CHONGGOU + "Expertgoods/exlist"; //鉴定列表
    public static final String URL_INDENTIFICATION_DETAIL_COMMENTS = HTTPCLIENT_CHONGGOU + "Expertgoods/subcomment"; //鉴定 相似 实物 同意 拒绝 吐槽
    public static final String URL_STORE_INFIRMATION = HTTPCLIENT_CHONGGOU + "Store/getStoreInfo"; //商家放大镜详情
    public static final String URL_STORE_INFIRMATION_COMMENTS = HTTPCLIENT_CHONGGOU + "Store/getComments"; //商家评论
    public static final String URL_SEARCH_MERCHANTS = HTTPCLIENT_CHONGGOU + "Index/searchBuyer"; //搜索商家
    public static final String URL_TAIKANG = HTTPS +HOST_H5 +"/Taikang/tyap";//泰康保险
    public static final String URL_TK_HOME = HTTPS +HOST_H5 +"/Taikang/index";//泰康首页
    public static final String URL_FILL_IN_NUM = HTTPCLIENT_CHONGGOU +"Mypublish/sendGoods"; //我的发布填写回执
    public static final String URL_SEARCH_BABY_LIST = "http://search.shop.example/client/search";  //搜索宝贝列表
    public static final String URL_MDJM = HTTPS +HOST_H5 +"/Drainage/business";//门店精明引流首页
    public static final String URL_GET_AUTOPARM = HTTPCLIENT_CHONGGOU +"Autoaccess/getAutoParm";//获取搜索接口
    public static final String URL_GET_AUTOSPEC = HTTPCLIENT_CHONGGOU +"Autoaccess/getAutoSpec";//车型规格
    public static final String URL_ZDGJ_COMMIT_CHONGGOU = HTTPCLIENT_CHONGGOU +"Autoaccess/addProductParm";//自定规格接口
    public static final String URL_SALE_RULES = HTTPS +HOST_H5+"/Ht/yimai.html";//一卖回购规则
    public static final String URL_USER_RECO_CLOSE = HTTPCLIENT_CHONGGOU +"user/recoClose";//一卖回购关闭活动
    public static final String URL_BIGSPECAIL_LIST = HTTPCLIENT_CHONGGOU +"Homepage/showSpecail";  //首页为你推荐
    public static final String URL_THIRDPARTY_BIGSPECAIL_LIST = HTTPCLIENT_CHONGGOU +"Thirdgoods/showSpecail";  //第三方商品推荐
    public static final String URL_HOMEPAGE_SHOWSPECALL_CHONGGOU = HTTPCLIENT_CHONGGOU +"Homepage/showSpecail";  //全新首页为你推荐
    public static final String URL_ZERO_GOODS_GOBUY = HTTPCLIENT_CHONGGOU +"Homepage/zerogoods";  //立即参与
    public static final String URL_WYZZ_POST_CHONGGOU = HTTPCLIENT_CHONGGOU +  "Createorder/uploadProof";//外友支付凭证
    public static final String URL_SELECT_MODEL = HTTPCLIENT_CHONGGOU + "Autoaccess/getAutoList"; //车型列表

    public static final String URL_SMALLSPECAIL_LIST = HTTPCLIENT_CHONGGOU +"Index/showSpecail";  //下方为你推荐

    public static final String URL_EDITUSER_CERT = HTTPCLIENT_CHONGGOU +"Cert/editMyCert"; //用户认证修改

    public static final String URL_MY_REFUND_APPLICATION = URL_API_HOST + "Refund/refundShow"; // 申请退款
    public static final String URL_MY_FIND = URL_API_HOST + "Findgoods/getList"; // 我的找货

    public static final String URL_GOODS_DETAIL_TUIJIAN = URL_API_HOST + "Goods/recommendSimilarity"; // 商品详情_推荐
    public static final String URL_GOODS_DETAIL_LOVELIST = URL_API_HOST + "Goods/getdoyoulove"; // 商品详情_喜欢

    public static final String URL_BUY_NEW_CLASSIF = URL_API_HOST + "Brand/get_all_categorys"; // 新品类
    public static final String URL_BUY_BRAND = URL_API_HOST + "Brand/getBrandLists"; // 新品牌
    public static final String URL_ASSAYER = URL_API_HOST + "Expert/getExpertLists"; // 鉴定师

    public static final String URL_HOME_SALE_WORK  = URL_API_HOST + "Index/get_yimai"; // 首页_首页开单 新图

    public static final String URL_HOME_TH = HTTPS +HOST_H5+"/SpecialStore/special?os=3";//首页推荐

    public static final String URL_TALENT_ATTENTION = URL_API_HOST + "Drpicture/focusList";//关注列表数据
    public static final String URL_TALENT_CHOICENESS = URL_API_HOST + "Drpicture/jxpicList";//图片精选列表
    public static final String URL_TALENT_CLICK_ATTENTION = URL_API_HOST + "Drmyspace/focusUser";//关注和取消用户关注
    public static final String URL_TALENT_CLICK_PRAISE = URL_API_HOST + "Drpicture/goFavorite";//喜欢和取消喜欢
    public static final String URL_TALENT_INFORM = URL_API_HOST + "Drpicture/subTipoff";//举报
    public static final String URL_TALENT_REPLY = URL_API_HOST + "Drpicture/subComment";//回复
    public static final String URL_TALENT_CHOICENESS_DEL = URL_API_HOST + "Drpicture/delMyPicture";//删除精选
    public static final String URL_TALENT_BRAND_ATTENTION = URL_API_HOST + "Drpicture/goFocusBrand"; // 达人宝贝关注品牌
    public static final String URL_TALENT_ZANLIST = URL_API_HOST + "Drpicture/loveitUserList";//精选图片的赞列表
    public static final String URL_TALENT_MYDISCOUNT_NUMBER = URL_API_HOST + "Drmyspace/myPrivilegeList";//达人中心优惠券数量查询
    public static final String URL_TAKEPAY_ALIPAY_NOTIFY_URL = URL_API_HOST + "Payment/callbackAlipay"; // 支付宝服务器异步通知页面路径
    public static final String URL_TAKEPAY_ALIPAY_NOTIFY_WRITING_URL = URL_API_HOST + "Expertcall/alicall"; // 售后支付宝服务器异步通知页面路径
    public static final String URL_TAKEPAY_ALIPAY_NOTIFY_CURING_URL = URL_API_HOST + "Conservecall/alicall"; // 保养支付宝服务器异步通知页面路径
    public static final String URL_WALLTE_PAY_READ = URL_API_HOST + "Expert/goAccountPay"; // 专家鉴定支付接口
    public static final String URL_WALLTE_PAYFOR_CURING = URL_API_HOST + "Conserve/goAccountPay"; // 保养支付接口
    public static final String URL_TAKEPAYFOR_CURING = URL_API_HOST + "Conserve/createServiceOrder"; // 保养下单
    public static final String URL_ZHUANTI = URL_API_HOST + "Newhome/newbrandspecial"; // 品牌专题
    public static final String URL_V1_USER_IDEN = URL_API_HOST + "Cert/subUserCert"; // 用户认证
    public static final String URL_UPDATE_IDEN = URL_API_HOST + "Cert/editMyCert"; // 修改用户认证
    public static final String URL_QUERY_IDEN = URL_API_HOST + "Cert/checkCertStatus"; // 用户认证状态
    public static final String URL_V2_STORE_IDEN = URL_API_HOST + "Cert/subStoreCert"; // 商家认证
    public static final String URL_RECHARGE = URL_API_HOST + "Createorder/recharge"; // 充值
    public static final String URL_BRAND_ZHUANTI = URL_API_HOST + "Newhome/newzhuanti"; // 品牌专题列表
    public static final String URL_BRAND = HTTPCLIENT_CHONGGOU + "Homepage/getbrand"; // 品牌管理（我的）
    public static final String URL_BRAND_DETAIL = URL_API_HOST + "Newhome/brand_special"; // 品牌商品
    public static final String URL_ATTENTION = URL_API_HOST + "Myhome/myConcern"; // 关注
    public static final String URL_FANS = URL_API_HOST + "Myhome/myFuns"; // 粉丝
    public static final String URL_EDIT_EBANK = URL_API_HOST + "Proof/editProof"; // 编辑打款凭证
    public static final String URL_UPLOAD_EBANK = URL_API_HOST + "Proof/uploadProof"; // 上传打款凭证
    public static final String URL_ADD_USERCARD_CERSTATUS = HTTPCLIENT_CHONGGOU + "Myaccount/addUserCard"; // 获取添加银行卡时的认证信息
    public static final String URL_AAD_ADDRESS = URL_API_HOST + "Myaddress/addAddress"; // 新增地址
    public static final String URL_ADDRESS_LIST = URL_API_HOST + "Myaddress/index"; // 地址列表
    public static final String URL_EDIT_ADDRESS = URL_API_HOST + "Myaddress/editOneAddr"; // 编辑地址
    public static final String URL_DELETE_ADDRESS = URL_API_HOST + "Myaddress/delOneAddr"; // 删除地址
    public static final String URL_CITY = URL_API_HOST + "Myaddress/getAddrByParentid"; // 获取地址信息
    public static final String URL_PROVINCE = URL_API_HOST + "Myaddress/getFirstAddr"; // 获取第一级地址
    public static final String URL_BALANCE = URL_API_HOST + "Myaccount/getAccountBalance"; // 查询用户余额
    public static final String URL_CONTACT = HTTPCLIENT_CHONGGOU + "Myaccount/getUserCardlist"; // 银行卡列表
    public static final String URL_CARD_DEFAULT_SET = HTTPCLIENT_CHONGGOU + "Myaccount/setCardDefault"; // 银行卡设为默认
    public static final String URL_DELETE_CONTACT = HTTPCLIENT_CHONGGOU +"Myaccount/delOneCard";//删除银行卡
    public static final String URL_EDITSTORE_CERT = HTTPCLIENT_CHONGGOU + "Cert/editMyCert"; // 商家认证修改
    public static final String URL_SUBSTORE_CERT = HTTPCLIENT_CHONGGOU + "Cert/subStoreCert"; // 商家认证提交
    public static final String URL_SUBUSER_CERT = HTTPCLIENT_CHONGGOU + "Cert/subUserCert"; // 用户认证提交
    public static final String URL_MYBUYINFOIsAttention = URL_API_HOST + "Drmyspace/focusUser"; // 宝贝/履约数/关注/粉丝数接口
    public static final String URL_ATTENDANCE_RULE = "https://m.shop.example" + "/Other/qiandao"; // 签到规则接口
    public static final String URL_WALLET_DETAIL = HTTPCLIENT_CHONGGOU + "Myaccount/moneyDetail"; // 钱包详情
    public static final String URL_SEND_CODE = HTTPCLIENT_CHONGGOU + "Myaccount/sendCode"; // 支付密码相关 发送验证码
    public static final String URL_SET_PAY_PASS = HTTPCLIENT_CHONGGOU + "Usersafe/setPayPass"; // 设置支付密码
    public static final String URL_CHECK_HASPASSWORD = HTTPCLIENT_CHONGGOU + "Usersafe/checkHasPaypwd"; // 判断是否设置过支付密码
    public static final String URL_CHONGZHI_CHONGGOU = HTTPCLIENT_CHONGGOU + "Createorder/recharge";//充值入口
    public static final String URL_WALLET_PAY_CHONGGOU = HTTPCLIENT_CHONGGOU + "Createorder/goAccountPay";//下单钱包支付入口
    public static final String URL_UPDATE_PAY_PASS = HTTPCLIENT_CHONGGOU + "Usersafe/updatePaypass"; //忘记支付密码和修改支付密码
    public static final String URL_CASHVIEW = HTTPCLIENT_CHONGGOU +"Myaccount/cashView";//提现界面
    public static final String URL_ALLMSG = URL_API_HOST + "Sumaigoods/msgList"; //查询商品消息
    public static final String URL_LEAVEMSG = URL_API_HOST + "Sumaigoods/submitMsg"; //发布找货消息
    public static final String URL_MYSUBMITORDER = URL_API_HOST + "Mypublish/sendGoods"; //我的发布中填单接口
    /**
     * This line and the next carry the same trailing comment but point to different paths,
     * "Sumaigoods/send_to_shop" and "Mypublish/sendGoodsToShop".
     */
    public static final String URL_MYSUBMITORDER_FAST_BUY = URL_API_HOST + "Sumaigoods/send_to_shop"; //填写快回收货物单号
    public static final String URL_MYSUBMITORDER_SALE = URL_API_HOST + "Mypublish/sendGoodsToShop"; //填写快回收货物单号

    public static final String URL_FOCUS_MERCHANTS = HTTPCLIENT_CHONGGOU + "Myhome/goConcern"; //我的关注关注接口


    public static final String URL_ORDER_RELEASE_CHANGE = URL_API_HOST + "Expertgoods/edit"; //专家鉴定修改接口
    public static final String URL_FIND = URL_API_HOST +"Findgoods/getFindgoods"; //帖子列表品牌
    public static final String URL_CHENGSE = URL_API_HOST + "Releasegoods/chengSeList"; //成色列表
    public static final String URL_BABY = URL_API_HOST + "Releasegoods/getGoodsPrame?cateid="; //请求二级导航参数
    public static final String URL_SHIYONG = URL_API_HOST + "Releasegoods/fitGroup"; //适用组信息
    public static final String V1_AGREEMENT = HTTPS +HOST_H5+"/Ht/approve.html";//快回收规则用于类似秒杀和传闻开单
    public static final String V2_AGREEMENT = HTTPS +HOST_H5+"/Ht/approvetwo.html";//新版回购协议
    public static final String URL_MYCHANGEPRICE = URL_API_HOST + "Mypublish/editPrice"; //我的发布修改价格
    public static final String URL_MYCHANGEPRICEISBUY = URL_API_HOST + "Mypublish/updateGoodsPrice"; //是否自动接单
    public static final String URL_MYEXPRESS = HTTPCLIENT_CHONGGOU +"Mypublish/allCom"; //获取物流公司
    public static final String URL_SEND_TIME = URL_API_HOST + "Releasegoods/sendTime"; //预计长送时间
    public static final String URL_CHANNEL = URL_API_HOST + "Index/insertAndroidQudao"; //自动设置渠道信息
    public static final String URL_VERSON = URL_API_HOST + "Version/checkver"; //版本名
    public static final String URL_FLASH_SALE_LIST = URL_API_HOST + "Sale/saleLists"; //秒杀列表
    public static final String URL_FLASH_SALE_TITE_LIST = URL_API_HOST + "Sale/get_xshlist"; //秒杀列表标题
    public static final String URL_HOME_FLASH_SALE = URL_API_HOST + "Sale/index_xhlist"; //秒杀列表
    public static final String URL_SPECIAL_SELLING = URL_API_HOST + "Index/getDiscount"; //特价专区
    public static final String URL_LEIBIE = URL_API_HOST + "Releasegoods/newfirstcate"; //品类
    public static final String URL_MYORDERXIAJIA = URL_API_HOST + "Mypublish/underGoods"; //商品下架
    public static final String URL_MYORDER_SOLE_OUT_DEL = URL_API_HOST + "Mypublish/delUnderGoods"; //商品已下架的删除
    public static final String URL_MYORDERDELETE = URL_API_HOST + "Mypublish/delGoods"; //商品删除
    public static final String URL_MYREWRADSRECODE = URL_API_HOST + "Invite/myInviteList"; //我的邀请记录
    public static final String URL_SUBMIT_INVITATION_NUM = URL_API_HOST + "Invite/yaoqing"; //提交邀请人唯一标志符(输入专属码)
    public static final String URL_SUBMIT_REFUND = URL_API_HOST + "Myorder/subRefund"; //提交退款申请
    public static final String URL_SUBMIT_EXCHANGE_RED_PACKET_NUM = URL_API_HOST + "Invite/exchangehongbao"; //提交红包兑换码

    public static final String URL_FREIGHT = HTTPS +HOST_H5+"/Ht/price.html"; //运费说明

    public static final String URL_LINGQU_YHQ_LIST = HTTPCLIENT_CHONGGOU + "Newhome/receive"; //领取优惠券(抵扣券)

    public static final String URL_INVITEUSER_INVITELIST = HTTPCLIENT_CHONGGOU + "InviteUser/inviteList"; //新的奖励机制记录

    public static final String URL_MYCURING_ORDER = URL_API_HOST + "Myconserve/myYhorder"; //再来一单记录

    public static final String URL_YIJIANLINGQU_PRIVILEGE = HTTPCLIENT_CHONGGOU +"Newhome/receiveAllPrivilege"; //一键领取所有优惠券

    public static final String URL_MYCURING_ORDER_DETAIL = HTTPCLIENT_CHONGGOU +"Myconserve/orderDetail"; //保养详情

    public static final String URL_ONE_CLUB_LOGIN = HTTPCLIENT_CHONGGOU +"User/oneKeyLogin"; //一键登录

    public static final String URL_SUBMIT_LIUCENG = HTTPS +HOST_H5+"/Index/anliu"; //爆款新品流程说明

    public static final String URL_MSG_HOME_CHONGGOU = HTTPCLIENT_CHONGGOU +"Sysmsg/index"; //消息页面信息
    public static final String URL_GEREN_MSG_LIST_CHONGGOU = HTTPCLIENT_CHONGGOU +"Sysmsg/Usermsg";//个人消息的消息列表接口
    public static final String URL_GONGGAO_MSG_LIST_CHONGGOU = HTTPCLIENT_CHONGGOU +"Sysmsg/Noticemsg";//公告消息的消息列表接口
    public static final String URL_NOTICE_LIST_CHONGGOU = HTTPCLIENT_CHONGGOU +"Sysmsg/countNotice";//公告是模块所需的消息数字
    public static final String URL_UTONGZHI_UNREAD_NUMBER = HTTPCLIENT_CHONGGOU +"Sysmsg/countUnread";//获取总消息数

    public static final String URL_MY_AGREE_REFUND = URL_API_HOST + "Refund/chuli"; //后台同意退款

    public static final String URL_MY_BUY_DEL = URL_API_HOST + "Mypublish/sellerdel"; //删除我的发布


    public static final String URL_YQZL_HOME_H5 = "http://wap.shop.example/webapp/appraiser.html#/appraiser/info/invitehelp?os=3&channelid=1&flag=home";//邀请专栏首页

    public static final String URL_COMM_USER_INFO = URL_API_HOST + "Drinfo/getInfo"; //官方保障

    public static final String URL_RELEASE_GOOD = HTTPCLIENT_CHONGGOU +"Releasegoods/postGoods"; //发布二级页面商品

    public static final String URL_RELEASE_GOOD_PATAMS = HTTPCLIENT_CHONGGOU +"Releasegoods/getGoodsPrame"; //发布二级页面商品参数接口

    public static final String URL_MIDDLE_INSPECTION_INTRODUCE = URL_API_HOST + "expert/desc"; //达人相关介绍

    public static final String URL_COMMNET = URL_API_HOST + "Findgoods/submessage";  //提交问价信息

    public static final String URL_MATERIAL_MY_APPRAISAL_ORDER   =HTTPCLIENT_CHONGGOU+"Material/myAppraisalOrder";//耗材列表

    public static final String URL_QR_CODE_GOODS_HOME = "Index/show/id/"; // 商品首页

    public static final String URL_QR_CODE_STORE_HOME  = "User/userhome/homeid/";  //商家首页

    public static final String URL_BANGDING_PHONE = HTTPCLIENT_CHONGGOU +"User/bind_mobile";//绑定手机号码(第三方登录绑定)

    public static final String URL_FASTBUY_RULE = HTTPS +HOST_H5+"/shop/contract";  //快速交易规则

    public static final String URL_PUBLISH_PIC = URL_API_HOST + "Drpicture/postPic"; //发布图片的接口

    public static final String URL_MOREWENTI_DETAIL = HTTPS +HOST_H5+"/Shop/faq.html"; //更多问题

    public static final String URL_BUYAGREEMENT = HTTPS +HOST_H5+"/Shop/shoumai"; //收卖协议

    /**
     * A second image host with its own trailing slash, separate from URL_QINIU.
     */
    public static final String URL_QINIU_EVALUATION = "https://img-ppcdn.shop.example/";//七牛评价图片域名
    public static final String URL_MYORDERSUBMITAGAIN = URL_API_HOST + "Mypublish/upperGoods"; //重新提交接口

    public static final String URL_FAST_BUY_INFO = URL_API_HOST + "Sumaigoods/show_wuliu"; // 快回收物流查询

    public static final String URL_MEMBER_DETAIL = HTTPS +HOST_H5+"/Huodong/vipcard";//查看会员卡接口

    public static final String URL_MYCURING_ORDER_STATE_UPDATE_NEW = "https://open-apis.shop.example/miniapps/maintainApi/updStatus"; // 添加专家保养更改订单状态修改_新接口
    public static final String URL_MYCURING_ORDER_NEW = "https://open-apis.shop.example/miniapps/maintainApi/maintainList"; // 专家保养列表——新接口
    public static final String URL_MYCURING_ORDER_DOWN_NEW = "https://open-apis.shop.example/miniapps/maintainApi/createMaintain"; // 专家保养下单——新接口
    public static final String URL_MYCURING_ORDER_DETAIL_NEW = "https://open-apis.shop.example/miniapps/maintainApi/maintainDetails"; // 专家保养订单详情——新接口
    public static final String URL_MYCURING_ORDER_DOWN_ALIPAY_NEW = "https://open-apis.shop.example/unified/payment/ZhiFuBaoPay"; // 专家保养下单支付宝支付——新接口
    public static final String URL_MYCURING_ORDER_DOWN_WEIXIN_NEW = "https://open-apis.shop.example/unified/payment/WeiXinPay"; // 专家保养下单微信支付——新接口
    public static final String URL_MYCURING_ORDER_DOWN_ZERO_NEW = "https://open-apis.shop.example/miniapps/payCallApi/payCallbackZero"; // 专家保养下单零元支付——新接口
    public static final String URL_MYCURING_TOGO_PAYINFO_NEW = "https://open-apis.shop.example/miniapps/maintainApi/payPageQuery"; // 专家保养去支付——新接口
    public static final String URL_MYCURING_WALLET_PAY_NEW = "https://open-apis.shop.example/miniapps/maintainApi/payCallback"; // 专家保养钱包支付——新接口

    public static final String URL_MYCURING_ORDER_DOWN_ALIPAY_CALLBACK_NEW = "https://open-apis.shop.example/miniapps/payCallApi/payCallbackZFB"; // 专家保养支付宝支付回调——新接口
    public static final String URL_MYCURING_ORDER_DOWN_WEIXINPAY_CALLBACK_NEW = "https://open-apis.shop.example/miniapps/payCallApi/payCallbackWX"; // 微信支付回调--新接口

    public static final String URL_HUIYUAN_QUANYI_ALIPAY = "https://open-apis.shop.example/unified/payment/ZhiFuBaoPay";//会员权益支付宝支付
    public static final String URL_HUIYUAN_QUANYI_CREATEORDER = "https://open-apis.shop.example/user/paidmember/addPaidMemberPaymentLog";//会员权益下单
    public static final String URL_HUIYUAN_QUANYI_CREATEORDER_BACKURL = "https://open-apis.shop.example/miniapps/payCallApi/alipaycallback";//会员权益支付宝回调
    public static final String URL_HUIYUAN_QUANYI_CREATEORDER_WEIXIN_BACKURL = "https://open-apis.shop.example/miniapps/payCallApi/paidmemberCallbackWx";//会员权益微信回调
    public static final String URL_HUIYUANQUANYI_ADD_H5 = "http://wap.shop.example/webapp/custom.html#/custom/inviolable/addinfo?os=3";//会员权益补充信息h5

    public static final String URL_TREASURE_CHANGE_ADDRESS = "https://open-apis.shop.example/miniapps/winTradsure/updateReceiveAddress";//修改收货地址
    public static final String URL_TREASURE_DETAIL = "https://open-apis.shop.example/miniapps/winTradsure/winDetail";//活动详情
    public static final String URL_TREASURE_GO_PAY_DATA = "https://open-apis.shop.example/miniapps/winTradsure/wintradsureAndReward";//去支付数据
    public static final String URL_TREASURE_LIST = "https://open-apis.shop.example/miniapps/winTradsure/winActList";//活动列表
    public static final String URL_TREASURE_LIST_ISLOOK = "https://open-apis.shop.example/miniapps/winTradsure/updateIsLooked";//更新已查看
    public static final String URL_TREASURE_NEWONE = "https://open-apis.shop.example/miniapps/winTradsure/getShareGoodsInfo";//分享商品信息
    public static final String URL_TREASURE_ORDER_DETAIL = "https://open-apis.shop.example/miniapps/winTradsure/getWinOrderInfo";//中奖订单详情
    public static final String URL_TREASURE_ORDER_QRSH = "https://open-apis.shop.example/miniapps/winTradsure/updateConfirmReceipt";//确认收货
    public static final String URL_TREASURE_PAY = "https://open-apis.shop.example/miniapps/winTradsure/rewardPay";//支付
    /**
     * Ends in "/" inside the fragment so that an id can be appended as part of the page route.
     */
    public static final String URL_TREASURE_PAY_SHAREH5 = "http://wap.shop.example/treasure/#/goods/info/";//分享h5
    public static final String URL_TREASURE_PAY_SUCCESS = "https://open-apis.shop.example/miniapps/winTradsure/getWinCodesById";//支付成功获取中奖码
    public static final String URL_TREASURE_SELECT_STATE = "https://open-apis.shop.example/miniapps/winTradsure/getActStatus";//活动状态
    public static final String URL_TREASURE_WULIU_DETAIL = "https://open-apis.shop.example/miniapps/winTradsure/getShippingInfo";//物流详情

    public static final String URL_LIVE_ROOM = "https://open-apis.shop.example/miniapps/salesLive/selectSalesLiveRoomList";//直播间列表
    public static final String URL_LIVE_SHARE = "https://open-apis.shop.example/miniapps/salesLive/selectSalesLiveShareInformation";//直播分享信息
    public static final String URL_SALE_LIVE_ROOM_DETAIL = "https://open-apis.shop.example/miniapps/salesLive/selectSalesLiveRoomDetails";//直播间详情
    public static final String URL_LIVE_JD_HOME_INFO_H5 = "http://wap.shop.example/webapp/liveBroadcast.html#/detail/";//直播鉴定详情h5
    public static final String URL_LIVE_VIDEO_H5 = "http://wap.shop.example/webapp/liveBroadcast.html#/video/";//直播视频h5
    /**
     * The whole query, "channelid=1&jumpMode=true", sits after "#", so it belongs to the page's
     * router rather than the request to the server.
     */
    public static final String LIVE_HOME_URL = "http://wap.shop.example/webapp/liveBroadcast.html#/appraisal?channelid=1&jumpMode=true";//直播鉴定首页
    public static final String URL_RONGYUN_UMLIXIAN = "https://open-apis.shop.example/rong/cloud/need/push";//融云离线推送

    public static final String JDSQ_HOME_URL = "http://wap.shop.example/webapp/appraiser.html#/appraiser/";//鉴定社区首页
    public static final String JDSQ_NEW_HOME_URL = "http://wap.shop.example/webapp/";//鉴定社区新首页
    public static final String URL_JDSQ_CALL_HX = HTTPCLIENT_CHONGGOU + "Myimgorder/contactService";//鉴定订单联系客服
    public static final String URL_JDSQ_ONLINEEXPERT_FINFISH = HTTPCLIENT_CHONGGOU + "Onlineexpert/is_finish";//在线专家是否结束
    public static final String URL_JDSQ_ONLINEEXPERT_MESSAGE = HTTPCLIENT_CHONGGOU + "Onlineexpert/hx_message";//在线专家消息
    public static final String URL_APPRAISEMENT_DETAIL = HTTPCLIENT_CHONGGOU + "Expertgoods/show";//鉴定详情
    public static final String URL_APPRAISEMENT_IDENTIFICATION = HTTPCLIENT_CHONGGOU + "Expertgoods/getresult";//鉴定结果
    public static final String URL_CHECK_EXPERT = URL_API_HOST + "Expertgoods/checkNowdatePostnum";//当日鉴定提交次数
    public static final String URL_MY_APPREMENT_DEL = URL_API_HOST + "Expertgoods/delMyjd";//删除我的鉴定
    public static final String URL_PHOTO_RELEASE_SUBMIT = URL_API_HOST + "Expertgoods/add";//鉴定发布提交
    public static final String URL_SWJD_BUY_ORDER_CREATE = HTTPCLIENT_CHONGGOU + "Conserve/createServiceOrder";//实物鉴定下单
    public static final String URL_SWJD_NOWBUY_ORDER_CREATE = HTTPCLIENT_CHONGGOU + "Conserve/nowGopay";//实物鉴定立即支付

    public static final String PONHU_HOUSEKEEP = "https://m.shop.example/Guanjia/index?os=3";//管家
    public static final String URL_BANG_HOUSEKEEP = URL_API_HOST + "Guanjia/bindguanjia";//绑定管家
    public static final String FASTSALE_AGREEMENT = "https://m.shop.example/Ht/Sprotocol.html";//快卖协议
    public static final String FAST_SALE_RULE = "https://m.shop.example/Shop/guize";//快卖规则
    public static String URL_CHANGJIANWENTI = "https://m.shop.example/Recycle/question";//常见问题
    public static String URL_GUIZE = "https://m.shop.example/Recycle/announce";//回收规则
    public static String URL_RSPROTOCOL_URL = "https://m.shop.example/Ht/RSprotocol.html";//回收协议
    public static final String URL_INTEGRAL_USED_HELP = "https://m.shop.example/Ht/help.html";//积分使用帮助
    public static final String URL_SERVICEAGREEMENT = "https://m.shop.example/User/fuwu";//服务协议
    public static final String URL_PH_WALLET_RECHARGE_TIPS = "https://m.shop.example/Other/card";//钱包充值提示
    public static final String URL_PRIVILEGE_1 = "https://m.shop.example/Ht/privilege.html";//特权说明1
    public static final String URL_PRIVILEGE_2 = "https://m.shop.example/Ht/ptwo.html";//特权说明2
    public static final String URL_PRIVILEGE_3 = "https://m.shop.example/Ht/pthree.html";//特权说明3
    public static final String URL_PRIVILEGE_4 = "https://m.shop.example/Ht/pfour.html";//特权说明4
    public static final String URL_PRIVILEGE_CODE = URL_API_HOST + "Privilege/dhPrivilegeBycode";//兑换码兑换优惠
    /**
     * This line and the next two end in "user_id=" for a caller to append an id. On this line the
     * query sits inside the fragment, while on 563 and 564 it is a real query that the server
     * receives.
     */
    public static final String URL_HOME_NEW_USER = "https://m.shop.example/webapp/index.html#/newPeople/vip?channelId=1&user_id=";//新人专享
    public static final String URL_HOME_QIANDAOLILU_H5 = "https://m.shop.example/user/qiandao_log/?os=3&user_id=";//签到记录
    public static final String URL_HOME_TTLQ = "https://m.shop.example/user/qiandao?os=3&user_id=";//天天领券
    public static final String URL_DAIJIESUAN = "https://wap.shop.example/webapp/wallet.html#/settlement?channelId=1";//待结算
    /**
     * The only address here on the "mini" host, and it has no query or trailing slash.
     */
    public static final String URL_DAIJIESUAN_ACCOUNT = "https://mini.shop.example/settle/settle-account";//待结算账户
    public static final String URL_GET_LOGIN_PROBLEM_H5 = "http://wap.shop.example/webapp/native.html#/native/help/login/problem";//登录问题帮助
    public static final String URL_JLJ_GUIZE_H5 = "http://wap.shop.example/miniapi/active/bonusRule.html";//奖励金规则
    public static final String URL_PONHUTAILK_DETAIL = "http://wap.shop.example/webapp/native.html#/native/show/detail/";//晒单详情
    public static final String URL_PONHUTAILK_LIST = "http://wap.shop.example/webapp/native.html#/native/show/list";//晒单列表

    public static final String URL_ACTIVITY_BUY_BANNER_IMG = HTTPCLIENT_CHONGGOU + "Banner/index";//活动banner图
    public static final String URL_AUCTION_GOODS_DETAIL = URL_API_HOST + "Auction/detail";//拍卖商品详情
    public static final String URL_CHECK_BIND_MOBILE = URL_API_HOST + "Myhome/checkPhoneExist";//检查手机号是否已绑定
    /**
     * This line and the next share the path "Myhome/bindPhone", on the URL_API_HOST and
     * HTTPCLIENT_CHONGGOU bases respectively.
     */
    public static final String URL_MY_BIND_MOBILE = URL_API_HOST + "Myhome/bindPhone";//绑定手机号
    public static final String URL_MY_BANGDING_PHONE = HTTPCLIENT_CHONGGOU + "Myhome/bindPhone";//绑定手机号
    public static final String URL_CHECK_CERSTATUS = HTTPCLIENT_CHONGGOU + "Cert/checkCertStatus";//认证状态
    public static final String URL_CHONGZHI_ALIPAY_NOTIFY_URL = URL_API_HOST + "Payment/httpscallbackAlipay";//充值支付宝异步通知
    public static final String URL_CHONGZHI_PWD = HTTPCLIENT_CHONGGOU + "User/resetPwd";//重置密码
    public static final String URL_FENLEI_LEFT_LIST = HTTPCLIENT_CHONGGOU + "Newhome/newcategory";//分类左侧列表
    public static final String URL_FENLEI_RIGHT_LIST = HTTPCLIENT_CHONGGOU + "Newhome/newcategorylist";//分类右侧列表
    public static final String URL_FIND_DETAIL = URL_API_HOST + "Findgoods/tiaozhuan";//找货详情跳转
    public static final String URL_GET_BANK_NUMBER = HTTPCLIENT_CHONGGOU + "index/getBankNumber";//获取银行账号
    public static final String URL_MATERIAL_WUIXIN_NUMBER = HTTPCLIENT_CHONGGOU + "index/getWechatNumber";//获取微信号
    public static final String URL_GET_NUMBERCODE = URL_API_HOST + "Releasegoods/getYanmaInfo";//获取验码信息
    public static final String URL_GET_NUMBERCODE_NEW = HTTPCLIENT_CHONGGOU + "User/getYanmaInfo";//获取验码信息_新接口
    public static final String URL_GET_USER_CANCLE = HTTPCLIENT_CHONGGOU + "user/getUserCancel";//获取用户注销信息
    public static final String URL_HOME_MESSAGEQUEUESUM = URL_API_HOST + "Sysmsg/countUnread?token=";//未读消息数
    public static final String URL_HOME_YOULIKE_LIST = HTTPCLIENT_CHONGGOU + "Homepage/guesslove";//首页猜你喜欢
    public static final String URL_HS_UPLOAD_IMAGE = HTTPCLIENT_CHONGGOU + "Sellquickly/uploadphoto";//回收上传图片
    public static final String URL_HS_WULIU_YYQJ_COMMIT = HTTPCLIENT_CHONGGOU + "Sellquickly/door_goods";//回收预约上门取件提交
    public static final String URL_HXINFO = URL_API_HOST + "Hxchat/getNicknameByhxuser";//获取环信用户信息
    public static final String URL_INTERCHANGE_COMMENT = URL_API_HOST + "Interchange/commentlist";//交流评论列表
    public static final String URL_INTERCHANGE_COMMENT_SUBIMMT = URL_API_HOST + "Interchange/subComment";//交流评论提交
    public static final String URL_INTERCHANGE_DETAIL = URL_API_HOST + "Interchange/detail";//交流详情
    public static final String URL_INTERCHANGE_LAYER = URL_API_HOST + "Interchange/comDetail";//交流评论详情
    public static final String URL_INTERCHANGE_SUBMIT = URL_API_HOST + "Interchange/add";//发布交流
    public static final String URL_INTERCHENGE_MSG_LIST = URL_API_HOST + "Interchange/msglist";//交流消息列表
    public static final String URL_LAYER_COMMENT_SUBIMMT = URL_API_HOST + "Interchange/replyComment";//回复评论
    public static final String URL_LEIBIE_ALL = HTTPCLIENT_CHONGGOU + "Homepage/firstCate";//全部品类
    public static final String URL_LEIBIE_ONE = HTTPCLIENT_CHONGGOU + "Homepage/newfirstcate";//一级品类
    public static final String URL_LEIBIE_TWO_RES = HTTPCLIENT_CHONGGOU + "Homepage/getchildCate";//二级品类
    /**
     * This line and the next share the path "Index/getStartAd" on the two API bases.
     */
    public static final String URL_LOADING_ADS = URL_API_HOST + "Index/getStartAd";//启动广告
    public static final String URL_LOADING_ADS_NEW = HTTPCLIENT_CHONGGOU + "Index/getStartAd";//启动广告_新接口
    public static final String URL_LOGISTICS_INFO = URL_API_HOST + "Myorder/showDn";//订单物流信息
    public static final String URL_MAIN_HOT_BRAND = URL_API_HOST + "Newhome/newSpecial";//热门品牌
    public static final String URL_MAIN_KEYWORD = URL_API_HOST + "Index/kwordsList";//搜索关键词
    public static final String URL_MAIN_KEYWORD_NEW_SEARCH = "http://search.shop.example/client/gethotwords";//搜索热词
    public static final String URL_MAIN_SELLER_KEYWORD = URL_API_HOST + "Index/searchBuyer";//搜索商家
    public static final String URL_MYORDERBUYdELETE = URL_API_HOST + "Myorder/delOrder";//删除订单
    public static final String URL_MYORDERCHALIANG = URL_API_HOST + "Mypublish/brushGoods";//擦亮商品
    public static final String URL_MYREDPACKET = URL_API_HOST + "Myhome/myEnvelope";//我的红包
    public static final String URL_MY_ORDER_FH_INFORMATION = HTTPCLIENT_CHONGGOU + "Myorder/fh_information";//发货信息
    public static final String URL_NEW_HOME_PAGE_SALE_NUM = HTTPCLIENT_CHONGGOU + "Homepage/IndexSaleNum";//首页销售数
    public static final String URL_ORDER_EDIT = URL_API_HOST + "Releasegoods/getGoodsInfo";//编辑商品
    public static final String URL_PERSONAL_SELLER = URL_API_HOST + "Index/myBuyer";//我的买手
    public static final String URL_PHOTO_FASTBUY_SUBMIT_NEW = URL_API_HOST + "Sumaigoods/postSumaigoods1";//快回收发布提交
    public static final String URL_PHOTO_QINIU_TOKEN = URL_API_HOST + "Qiniu/getQiniuToken";//七牛上传token
    public static final String URL_PHOTO_SUBMIT = URL_API_HOST + "Releasegoods/postGoods";//发布商品提交
    public static final String URL_PIC_QINIU_TOKEN = URL_API_HOST + "Qiniu/getQiniuTokenUpheadpic";//头像上传七牛token
    public static final String URL_PINGJIA_QINIU_TOKEN = URL_API_HOST + "Qiniu/getQiniuTokenpingjia";//评价图片七牛token
    public static final String URL_POST_EVALUATE = URL_API_HOST + "Myorder/commentOrder";//提交评价
    public static final String URL_SEE_EVALUATE = URL_API_HOST + "Myorder/lookComment";//查看评价
    public static final String URL_SELLER = URL_API_HOST + "Index/hyhStore";//商家
    public static final String URL_SHARE_SUCCESS_RESULT = HTTPCLIENT_CHONGGOU + "InviteUser/recordInviteShare";//分享成功记录
    public static final String URL_SHOPCAR_ADD_CHONGGOU = HTTPCLIENT_CHONGGOU + "Shoppingcart/addShoppingCart";//加入购物车
    public static final String URL_SHOPCAR_DELETE_CHONGGOU = HTTPCLIENT_CHONGGOU + "Shoppingcart/delOneGoods";//删除购物车商品
    public static final String URL_SUBREGDATA_LOGIN_NEW = HTTPCLIENT_CHONGGOU + "User/subRegData";//提交注册信息
    public static final String URL_SYSMSG_LIST = HTTPCLIENT_CHONGGOU + "Sysmsg/msgList";//系统消息列表
    public static final String URL_TAG_BRAND = URL_API_HOST + "Drpicture/brandsList";//图片标签品牌列表
    public static final String URL_UPDATE_NEWVERSION = HTTPCLIENT_CHONGGOU + "Index/newedition";//新版本检查
    public static final String URL_USER_BEHAVIORPATH_ADD_DATA = HTTPCLIENT_CHONGGOU + "Userbehaviorpath/addData";//用户行为路径上报
    public static final String URL_VERSON_HOME_NEW_APK = URL_API_HOST + "Sellquickly/newedition";//新版本检查

}
