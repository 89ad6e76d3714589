/*
 * Binds each item bean in a list to a row of one shared layout. The adapter's type code, fixed at
 * construction, decides which status label and which of three action buttons each row shows.
 * getView inflates or recycles a row and fills the title, price, image and appraisal-result
 * button. It then branches on type and on the item's trade type, audit, shelf or order status
 * strings, and hands the labels and buttons to the private helpers. setTextVisibility is the one
 * place that decides which of the left, center and right buttons are visible. A button click
 * either starts another activity with a bundle keyed by the item's id, or calls an API method with
 * the shared handler and the row position.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppConfig;
import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.IdentificationResultActivity;
import com.brilero.punkhoo.activity.MeResultActivity;
import com.brilero.punkhoo.activity.MyOrderLogisticsActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.api.ApiClientNew;
import com.brilero.punkhoo.bean.HxGoodsInfo;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.bean.PhUser;
import com.brilero.punkhoo.my.restructure.activity.MyRefundApplicationRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.MySubmitOrderRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.sobot.SobosMessage;
import com.brilero.punkhoo.tools.Helper;
import com.brilero.punkhoo.utils.LogUtils;
import com.brilero.punkhoo.utils.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyReleaseRestructureAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing data read by getCount, getItem and every click handler; getCount calls size() on it,
     * so it has to be non-null before the list view asks for rows.
     */
    private List<MyReleasePendingAuditBean> list;
    private ImageLoader mImageLoader;
    /**
     * Set once in the constructor and selects the switch branch in getView: 1 and 2 for the
     * goods-audit screens, 3 and 4 for the order screens, as the branch comments say. Any other
     * value binds only title, price, image and the result button.
     */
    private int type;
    /**
     * Passed unchanged, together with the row position, to each API call made from a row button.
     */
    private AppHandler handler;
    private Fragment fragment;
    /**
     * Application context cast once; the customer-service listeners use it to read the current
     * user from AppConfig at click time.
     */
    private AppContext mAppContext;
    private HxGoodsInfo info;//环信需要的数据类

    private boolean isHasSave=false;

    /**
     * The application context of the given context is cast to AppContext, so the app's Application
     * class must be AppContext or construction throws. The image loader is the library's
     * process-wide singleton, so display options and caching are shared with the rest of the app.
     */
    public MyReleaseRestructureAdapter(
            Fragment fragment, Context context, List<MyReleasePendingAuditBean> list,
                                       int type, AppHandler handler) {
        this.context = context;
        this.list = list;
        mImageLoader = ImageLoader.getInstance();
        this.type = type;
        this.handler = handler;
        this.fragment = fragment;
        mAppContext= (AppContext) context.getApplicationContext();
    }

    /**
     * Replaces the list reference instead of copying its items, so later changes the caller makes
     * to that same list object also appear on the next redraw.
     */
    public void refresh(List<MyReleasePendingAuditBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyReleasePendingAuditBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow an item when the list is
        // refreshed or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // convertView is null only when a new row has to be created; the holder saved with setTag
        // lets later binds skip findViewById entirely.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_order_restructure, null);
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView
                    .findViewById(R.id.imageView_pic);
            holder.mViewOrderNumber = (TextView) convertView
                    .findViewById(R.id.textView_orderNuber);
            holder.mViewOrederFlag = (TextView) convertView
                    .findViewById(R.id.textView_orderFlag);
            holder.mViewTitle = (TextView) convertView
                    .findViewById(R.id.textView_title);
            holder.mViewPrice = (TextView) convertView
                    .findViewById(R.id.textView_price);
            holder.mViewLeft = (TextView) convertView
                    .findViewById(R.id.textView_left);
            holder.mViewCenter = (TextView) convertView
                    .findViewById(R.id.textView_center);
            holder.mViewRight = (TextView) convertView
                    .findViewById(R.id.textView_right);
            holder.img_sale = (ImageView) convertView
                    .findViewById(R.id.img_sale);
            holder.tv_Result= (TextView) convertView.findViewById(R.id.tv_Result);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Assigned once from the bean below. The values "4" and "5" switch every type branch to
        // the badge layout, with the sale image shown and the buttons reduced or hidden.
        final String trans_type; //交易类型，目前只判断4、5
        final String com; //快递公司

        // Reset here because a recycled row may still show the badge from an item with trade type
        // 4 or 5; the branches below turn it back on when needed.
        holder.img_sale.setVisibility(View.GONE);
         final MyReleasePendingAuditBean release = getItem(position);
        holder.mViewTitle.setText(release.getGoods_name());
        // The price string is prefixed with the currency sign as is; by Java string concatenation,
        // a null price displays as the text null.
        holder.mViewPrice.setText("¥"+release.getPh_price());
        final String appraisal_status = release.getAppraisal_status();   //鉴定结果按钮
        final String goodsid = release.getGoods_name();
         // The result button starts hidden. Status 1 shows it and wires it to the
         // appraisal result page; status 2 hides it.
         holder.tv_Result.setVisibility(View.GONE);
         // With a null appraisal status, the result button stays hidden from the reset above and
         // only a log line is written.
         if(appraisal_status!=null){
              Log.e("鉴定结果按钮1", appraisal_status);
             if(appraisal_status.equals("1")){
                 holder.tv_Result.setVisibility(View.VISIBLE);
                   holder.tv_Result.setText("查看鉴定结果");
                 // The listener captures this bind's release. A recycled row gets a new listener
                 // whenever status 1 is bound again, and while the button is GONE it cannot be
                 // clicked.
                 holder.tv_Result.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        MeResultID(release);
                     }
                 });
             }else if (appraisal_status.equals("2")){
                 holder.tv_Result.setText("查看鉴定结果");
                  holder.tv_Result.setVisibility(View.GONE);
             }

         }else{
             Log.e("TAG", "getView: 空" );
         }
        // 加载图片
        if (release.getGoods_images() != null && release.getGoods_images().length() > 0) {
            mImageLoader.displayImage(Helper.getImageUrl(1,
                            release.getGoods_images()),
                    holder.mImageView,
                    AppContext.getInstance().getOptions(0));
        }
        // The bean's id is sent under the keys goodsid, orderid or orderId, depending on the
        // target screen; only the two appraisal screens use getOrder_id instead.
        final String goodsId = release.getId();
        trans_type = release.getTrans_type();
        final String goods_audit = release.getGoods_audit();
        final String order_status;
        // Each case ends in break, so exactly one branch runs. Within each branch, trade type 4 or
        // 5 is tested first and gets its own label and button set.
        switch (type) {
            case 1:
                //我的商品模块-审核已-审核中
                if (goods_audit != null) {
                    // Audit "3" always gives the pending-review label whatever the sort value; any
                    // other non-null audit lets the sort value choose between the recommended and
                    // for-sale labels.
                    if (goods_audit.equals("3")) {
                        holder.mViewOrederFlag.setText("待审核");
                    } else {
                        // A value above zero shows the recommended label in place of "for sale";
                        // zero or below, null or non-numeric shows "for sale".
                        if(String.valueOf(release.getSort()).matches("\\d+") && Integer.parseInt(release.getSort())>0){
                            holder.mViewOrederFlag.setText("胖虎奢侈品推荐");
                        }else{
                            holder.mViewOrederFlag.setText("售卖中");
                        }

                    }
                }
                // Visibility type 0 hides all three buttons for trade types 4 and 5, so none of
                // the listeners in the else branch is attached for them.
                if ("4".equals(trans_type) ||"5".equals(trans_type)){
                    holder.img_sale.setVisibility(View.VISIBLE);
                    setTextVisibility( holder, 0,null,null,null );
                }else {
                    holder.img_sale.setVisibility(View.GONE);
                    // On this screen the order-number slot shows the upload time rather than a
                    // number.
                    holder.mViewOrderNumber.setText(release.getUpload_time());
                    //设置文字显与RightTextView点击事件
                    setTextVisibility( holder, 3,"下架宝贝","    编辑    ","    擦亮    " );
                    // Opens the editor with isFrom 2 and the item id under goodsid; case 2 and
                    // getShelevsTypeToResult build the same bundle for their edit buttons.
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {  //编辑
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent( context, PublishedRestructureActivity.class );
                            Bundle bundle=new Bundle(  );
                            bundle.putInt( "isFrom",2 );
                            bundle.putString( "goodsid",goodsId );
                            intent.putExtras( bundle );
                            context.startActivity( intent );
                        }
                    });
                    // The right and left buttons call the same postMyOrderDelete method and differ
                    // only in the trailing number, 10 here and 11 on the left.
                    holder.mViewRight.setOnClickListener(new View.OnClickListener() { //擦亮按钮点击事件
                        @Override
                        public void onClick(View v) {
                            ApiClientNew.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler,
                                    position, 10);
                        }
                    });
                    holder.mViewLeft.setOnClickListener(new View.OnClickListener() { //下架宝贝点击事件
                        @Override
                        public void onClick(View v) {
                            ApiClientNew.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler,
                                    position, 11);
                        }
                    });
                }
                break;
            case 2:
                //我的商品模块-未通过审核
                holder.mViewOrderNumber.setText(release.getUpload_time());
                holder.mViewOrederFlag.setVisibility(View.VISIBLE);
                if (goods_audit != null) {
                    if (goods_audit.equals("1")) {
                        holder.mViewOrederFlag.setText("审核成功");
                    } else if (goods_audit.equals("2")) {
                        holder.mViewOrederFlag.setText("未通过审核");
                    } else if (goods_audit.equals("3")) {
                        holder.mViewOrederFlag.setText("待审核");
                    }
                }

                // Courier company. Null or "N" counts as no shipment entered yet, and any other
                // value counts as a submitted shipment.
                com = release.getCom();

                if ("4".equals(trans_type) ||"5".equals(trans_type)){
                    holder.img_sale.setVisibility(View.VISIBLE);
                    // For trade types 4 and 5, this overwrites the audit label set just above, so
                    // these items always show the physical-review notice instead of their audit
                    // text.
                    holder.mViewOrederFlag.setText("义卖商品需实物审核");

                    // For example, com "N" takes the else branch with three buttons (enter
                    // tracking number, delete, edit). Any other non-null value shows only
                    // logistics and edit.
                    if (com != null && !"N".equals(com)) {
                        // Type 2 hides the left button, so only logistics in the center and edit
                        // on the right show. The right listener attached after this if-else serves
                        // every layout in this case.
                        setTextVisibility( holder, 2,null,"查看物流","    编辑    " );
                        holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        MyOrderLogisticsActivity.class);// 意图
                                Bundle bundle = new Bundle();// 数据包
                                // The logistics screen receives comefrom 2 and the item id under
                                // orderid, the same bundle getOrderStausToResult builds for order
                                // statuses 3, 7 and 8.
                                bundle.putInt("comefrom", 2);
                                bundle.putString("orderid", goodsId);
                                intent.putExtras(bundle);
                                context.startActivity(intent);// 启动意图
                            }
                        });
                    } else {
                        setTextVisibility( holder, 3,"填写单号","    删除    ","    编辑    " );
                        holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete goes through postMyOrderDeleteGoods with the row
                                // position, the same call the other delete button in this case
                                // makes.
                                ApiClientNew.postMyOrderDeleteGoods((AppContext) context.getApplicationContext(), goodsId, handler,
                                        position);
                            }
                        });
                        holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context,
                                        MySubmitOrderRestructureActivity.class);// 意图
                                Bundle bundle = new Bundle();// 数据包
                                // The submit-order screen is told isFrom 1 here; the order-status
                                // path in getOrderStausToResult opens it without any isFrom extra.
                                bundle.putInt("isFrom", 1);
                                bundle.putString("orderId", goodsId);
                                intent.putExtras(bundle);
                                context.startActivity(intent);// 启动意图

                            }
                        });
                    }

                }else {
                    holder.img_sale.setVisibility(View.GONE);
                    // Items outside trade types 4 and 5 get result, delete and edit buttons. The
                    // left button asks the server for the submission result through the handler
                    // instead of opening a screen.
                    setTextVisibility( holder, 3,"查看结果","    删除    ","    编辑    " );
                    holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiClientNew.postMySubmitResult((AppContext) context.getApplicationContext(),
                                    goodsId, handler);
                        }
                    });
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiClientNew.postMyOrderDeleteGoods((AppContext) context.getApplicationContext(), goodsId, handler,
                                    position);
                        }
                    });

                }


                // Attached on every path of case 2, so the right button always edits. In the two-
                // and three-button layouts alike, right is labelled edit.
                holder.mViewRight.setOnClickListener(new View.OnClickListener() { //编辑
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent( context, PublishedRestructureActivity.class );
                        Bundle bundle=new Bundle(  );
                        bundle.putInt( "isFrom",2 );
                        bundle.putString( "goodsid",goodsId );
                        intent.putExtras( bundle );
                        context.startActivity( intent );
                    }
                });
                break;
            case 3:
                //我的订单-出售中
                order_status = release.getOrder_status();
                holder.mViewOrderNumber.setText(release.getUpload_time());
                Log.e("已售出商品", String.valueOf(order_status));
                 // Trade types 4 and 5 get no buttons, but their label is still set, because
                 // getOrderStausToTop runs after the if-else.
                 if ("4".equals(trans_type) ||"5".equals(trans_type)){
                    holder.img_sale.setVisibility(View.VISIBLE);

                    setTextVisibility( holder, 0,null,null,null );

                }else {
                     holder.img_sale.setVisibility(View.GONE);
                     getOrderStausToResult(position, holder, order_status, goodsId, release ); /*** 状态按钮 ***/
                 }
                // Runs for every trade type, so the top label always follows order_status; a
                // status not listed there leaves the previous text.
                getOrderStausToTop(holder, order_status); /*** 左上角文本 ***/


                break;
            case 4:
                //我的订单-已售	（商品下架、审核）
                final String shelevs_type = release.getShelevs_type();//状态码
               // For trade types 4 and 5, the type-0 call hides all three buttons first, then
               // getShelevsTypeToResultSale calls type 1, which shows the right button again as
               // delete. The net result is one delete button.
               if ("4".equals(trans_type) ||"5".equals(trans_type)){
                    holder.img_sale.setVisibility(View.VISIBLE);

                    setTextVisibility( holder, 0,null,null,null );
                     getShelevsTypeToResultSale(position, holder, goodsId, shelevs_type);
                    }else {
                    holder.img_sale.setVisibility(View.GONE);
                // Only this path forces the label visible; the trade-type 4 or 5 path relies on
                // the label's current visibility.
                holder.mViewOrederFlag.setVisibility(View.VISIBLE);
                getShelevsTypeToResult(position,holder,goodsId, shelevs_type);

                }
                break;
            default:
                break;
        }

        return convertView;
    }

    //		我的订单-已售	（商品下架、审核）
    private void getShelevsTypeToResult(int position,ViewHolder holder,String goodsId, String shelevs_type) {

        if (shelevs_type != null) {
            if (shelevs_type.equals("4")) { //代表自主下架
                 //我的订单-已售出-自主下架(有编辑，有删除，有重新发布)
                holder.mViewOrederFlag.setText("用户下架");
                setTextVisibility( holder, 3,"  删除  ","  编辑  ","重新上架" );
                holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //删除这件商品
                        ApiClientNew.postDeleteGoodsShelves((AppContext)context.getApplicationContext(),goodsId,handler,position );
                    }
                });
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent( context, PublishedRestructureActivity.class );
                        Bundle bundle=new Bundle(  );
                        bundle.putInt( "isFrom",2 );
                        bundle.putString( "goodsid",goodsId );
                        intent.putExtras( bundle );
                        context.startActivity( intent );
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Relisting sends the item id and row position through
                        // postMyOrderSubmitAgain, with the result going to the shared handler.
                        ApiClientNew.postMyOrderSubmitAgain( (AppContext) context.getApplicationContext(), goodsId, handler, position);
                    }
                });
            } else if (shelevs_type.equals("3")) {
                holder.mViewOrederFlag.setText("售出下架");
                   setTextVisibility( holder, 1,null,null,"  删除  " );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statuses 3 and 5 both delete with the trailing value 40, but this one
                        // calls ApiClientNew and status 5 calls ApiClient.
                        ApiClientNew.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler,
                                position, 40);
                    }
                });
            } else if (shelevs_type.equals("5")) { //   我的订单-已售出-不通过(有删除)(未通过胖虎奢侈品鉴定)
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定,被系统下架");
                setTextVisibility( holder, 1,null,null,"  删除  " );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 40);
                    }
                });
            } else if (shelevs_type.equals("8")) { //   我的订单-已售出-上架超过30天
                holder.mViewOrederFlag.setText("上架超过30天，被系统下架");
                setTextVisibility( holder, 1,null,null,"重新擦亮" );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 8 uses ApiClient.postMyOrderDelete with 10, the same number case
                        // 1 passes for its right button through ApiClientNew.
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler,
                                position, 10);
                    }
                });
            }
        }
    }

    /**
     * Handles shelf status for items with trade type 4 or 5. Only the label depends on the status
     * ("3", "4", "5" or "6"). A single delete button wired to postDeleteGoodsShelves is shown for
     * every status, including null.
     */
    private void getShelevsTypeToResultSale(int position,ViewHolder holder,String goodsId, String shelevs_type) {

        if (shelevs_type != null) {
            if (shelevs_type.equals("4")) { //代表自主下架
                holder.mViewOrederFlag.setText("用户下架");

            } else if (shelevs_type.equals("3")) {
                holder.mViewOrederFlag.setText("售出下架");

            } else if (shelevs_type.equals("5")) { //   未通过胖虎奢侈品鉴定
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定,被系统下架");

            }else if (shelevs_type.equals("6")){
                holder.mViewOrederFlag.setText("义卖结束下架");

            }
        }

        // This sits outside the null check, so a trade-type 4 or 5 row in type 4 always ends with
        // one visible delete button, even when the status is unknown.
        setTextVisibility( holder, 1,null,null,"  删除  " );
        holder.mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除这件商品
                ApiClientNew.postDeleteGoodsShelves((AppContext)context.getApplicationContext(),goodsId,handler,position );
            }
        });
    }

    //		我的订单-已售出
    private void getOrderStausToTop(ViewHolder holder, String order_status) {
        if (order_status != null) {
            if (order_status.equals("1") || order_status.equals("16")) {//1等待买家付款
                holder.mViewOrederFlag.setText("等待买家付款");
            } else if (order_status.equals("2") || order_status.equals("20")) {//2等待卖家
                holder.mViewOrederFlag.setText("等待卖家发货");
            } else if (order_status.equals("3")) {//3卖家已发货
                holder.mViewOrederFlag.setText("卖家已发货至胖虎鉴定中心");
            } else if (order_status.equals("4")) {//4已收货
                holder.mViewOrederFlag.setText("胖虎已收货，等待鉴定");
            } else if (order_status.equals("5")) {//5鉴定通过
                holder.mViewOrederFlag.setText("已通过胖虎鉴定，即将发货");
            } else if (order_status.equals("6")) {//6鉴定未通过
                holder.mViewOrederFlag.setText("未通过胖虎鉴定，即将退回卖家");
            } else if (order_status.equals("7")) {//7等待买家收货
                holder.mViewOrederFlag.setText("等待买家收货");
            } else if (order_status.equals("8")) { //   我的订单-已售出-不通过
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定，正退回卖家");
            } else if (order_status.equals("9") || order_status.equals("100")) {
                holder.mViewOrederFlag.setText("买家已确认收货"); /*** 确认收货 ***/
            } else if (order_status.equals("10") || order_status.equals("18")||order_status.equals("12")||order_status.equals("101")) {

                holder.mViewOrederFlag.setText("订单已失效"); /*** 订单失效***/
            } else if (order_status.equals("11")) {
                holder.mViewOrederFlag.setText("订单已完成"); /*** 订单完成***/
            }else if (order_status.equals("13")) {
                holder.mViewOrederFlag.setText("未付款，卖家不买了");
            }else if (order_status.equals("99")) {
                holder.mViewOrederFlag.setText("");
            }
            else if (order_status.equals("14")) {//退款
                holder.mViewOrederFlag.setText("已退款");
            } else if (order_status.equals("15")) {//门店支付
                holder.mViewOrederFlag.setText("门店支付");
            }else if (order_status.equals("17")) {
                holder.mViewOrederFlag.setText("调拨中");
            }else if (order_status.equals("19")) {
                holder.mViewOrederFlag.setText("退款中");
            }else if (order_status.equals("21")) {//待到店自提点
                holder.mViewOrederFlag.setText("待到店自提");
            }
        }
    }


    /**
     * Chooses the button set for an order outside trade types 4 and 5. The branches are tested in
     * order, and the final else covers every non-null status not named, giving a single
     * customer-service button; a null status changes nothing. Each customer-service click opens a
     * goods chat through SobosMessage with the item's name, price, image, id and share url and the
     * current user. isOnSellerAgreement picks which of two fixed chat ids is used and whether the
     * row position is saved first.
     */
    private void getOrderStausToResult(final int position, ViewHolder holder,
                                       String order_status, final String goodsId, final MyReleasePendingAuditBean
                                               release) {
        if (order_status != null) {
            // Statuses 2, 19 and 20 share this branch. For example, status 19 with isrefund "30"
            // shows contact plus the refund-application button; status 2 with any other isrefund
            // shows contact plus enter tracking number.
            if (order_status.equals("2") || order_status.equals("19") || order_status.equals("20")) {//2等待卖家
                if("30".equals( release.getIsrefund( ) )){
                    setTextVisibility( holder, 2, null, "联系客服", context.getString(R.string.my_refund_application) );
                    holder.mViewCenter.setOnClickListener( new View.OnClickListener( ) { //联系客服
                        @Override
                        public void onClick(View v) {
                            if (release.isOnSellerAgreement()) {
                                // The row position is stored under myshoporderitem only when the
                                // seller-agreement flag is set; the other branch opens the chat
                                // without saving it.
                                SharedPreferenceUtil.saveInt(context,
                                        "myshoporderitem", position);
                                // The user is read when the button is clicked, not when the row is
                                // bound, so the chat uses whoever is logged in at that moment.
                                PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                                SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                        false, release.getUsername(),
                                        user, release.getPh_price(),
                                        "", release.getGoods_name(),
                                        release.getImage(), release.getId(), release.getSharurl());

                            } else {
                                PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                                SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                        false, release.getUsername(),
                                        user, release.getPh_price(),
                                        "", release.getGoods_name(),
                                        release.getImage(), release.getId(), release.getSharurl());
                            }
                        }
                    } );
                    holder.mViewRight.setOnClickListener( new View.OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    MyRefundApplicationRestructureActivity.class);
                            Bundle bundle = new Bundle();
                            // The refund screen receives only the item id, under orderId.
                            bundle.putString("orderId", goodsId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } );


                } else {

                    setTextVisibility( holder, 2, null, "联系客服", "填写单号" );
                    holder.mViewCenter.setOnClickListener( new View.OnClickListener( ) { //联系客服

                        @Override
                        public void onClick(View v) {
                            if (release.isOnSellerAgreement()) {
                                SharedPreferenceUtil.saveInt(context,
                                        "myshoporderitem", position);
                                PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                                SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                        false, release.getUsername(),
                                        user, release.getPh_price(),
                                        "", release.getGoods_name(),
                                        release.getImage(), release.getId(), release.getSharurl());

                            } else {
                                PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                                SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                        false, release.getUsername(),
                                        user, release.getPh_price(),
                                        "", release.getGoods_name(),
                                        release.getImage(), release.getId(), release.getSharurl());
                            }
                        }
                    } );
                    holder.mViewRight.setOnClickListener( new View.OnClickListener( ) {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,
                                    MySubmitOrderRestructureActivity.class);// 意图
                            Bundle bundle = new Bundle();// 数据包
                            // No isFrom extra is added here, while the case-2 path to the same
                            // screen passes isFrom 1.
                            bundle.putString("orderId", goodsId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);// 启动意图

                        }
                    } );
                }


            } else if (order_status.equals("1") || order_status.equals("16")) {//等待买家付款
                // Awaiting payment, status 1 or 16, offers only customer service, on the right.
                setTextVisibility( holder, 1,null,null,"联系客服" );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (release.isOnSellerAgreement()) {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SharedPreferenceUtil.saveInt(context,
                                    "myshoporderitem", position);
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        } else {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        }
                    }
                });
            }  else if (order_status.equals("3") || order_status.equals("7")) {//3卖家已发货 7等待买家收货
                // Statuses 3 and 7 put contact in the center and logistics on the right, with the
                // same logistics bundle as case 2.
                setTextVisibility( holder, 2,null,"联系客服","查看物流" );
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (release.isOnSellerAgreement()) {
                            SharedPreferenceUtil.saveInt(context,
                                    "myshoporderitem", position);
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());

                        } else {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        }
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,
                                MyOrderLogisticsActivity.class);// 意图
                        LogUtils.d("商品id",goodsId);
                        Bundle bundle = new Bundle();// 数据包
                        bundle.putInt("comefrom", 2);
                        bundle.putString("orderid", goodsId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);// 启动意图
                    }
                });
            }else if (order_status.equals("10")||order_status.equals("12")||order_status.equals("101")||order_status.equals("18")) {//订单已失效
                // The invalid-order statuses put delete in the center and contact on the right,
                // the reverse order from the other two-button layouts. Delete here goes through
                // postDeleteGoods, not the shelf-delete call.
                setTextVisibility( holder, 2,null,"  删除  ","联系客服" );
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApiClientNew.postDeleteGoods((AppContext) context.getApplicationContext(), goodsId, handler,
                                position);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (release.isOnSellerAgreement()) {
                            SharedPreferenceUtil.saveInt(context,
                                    "myshoporderitem", position);
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());

                        } else {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        }
                    }
                });


            } else if (order_status.equals("6")) {//6鉴定未通过
                // The right button for status 6 is labelled as customer service, but its click
                // opens the identification result screen through JumpToIdentification.
                setTextVisibility( holder, 1,null,null,"联系客服" );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpToIdentification(release);
                    }
                });

            } else if (order_status.equals("8")) {   //我的订单-已售出-不通过
                // The empty left text has no effect, because visibility type 2 hides the left
                // button and never sets its text.
                setTextVisibility( holder, 2,"","联系客服","查看物流" );
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (release.isOnSellerAgreement()) {
                            SharedPreferenceUtil.saveInt(context,
                                    "myshoporderitem", position);
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());

                        } else {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        }
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context,
                                MyOrderLogisticsActivity.class);// 意图
                        Bundle bundle = new Bundle();// 数据包
                        bundle.putInt("comefrom", 2);
                        bundle.putString("orderid", goodsId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);// 启动意图
                    }
                });

            } else {
                // Any non-null status not named above, for example 4, 5, 9, 11 or 99, ends here
                // with a lone customer-service button.
                setTextVisibility( holder, 1,null,null,"联系客服" );
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (release.isOnSellerAgreement()) {
                            SharedPreferenceUtil.saveInt(context,
                                    "myshoporderitem", position);
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_1",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());

                        } else {
                            PhUser user = AppConfig.getAppConfig(mAppContext).getUser();
                            SobosMessage.sendGoodsMessage(context, "YOUR_SOBOT_ID_2",
                                    false, release.getUsername(),
                                    user, release.getPh_price(),
                                    "", release.getGoods_name(),
                                    release.getImage(), release.getId(), release.getSharurl());
                        }
                    }
                });
            }
        }
    }

    /**********   跳转鉴定结果页面    ***********/
    private void MeResultID(MyReleasePendingAuditBean release){
        // Uses the bean's order id rather than its item id, and puts it into the bundle unchanged
        // even when it is null.
        Intent intent = new Intent(context, MeResultActivity.class);
        Bundle bundle = new Bundle();// 数据包
        bundle.putString("orderId", release.getOrder_id());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    private void JumpToIdentification(MyReleasePendingAuditBean release) {
        // Opens the identification result screen on tab index 2 with the bean's order id; in the
        // shown code only order status 6 reaches it.
        Intent intent = new Intent(context, IdentificationResultActivity.class);// 意图
        Bundle bundle = new Bundle();// 数据包
        bundle.putInt("tabindex", 2);
        bundle.putString("orderId", release.getOrder_id());
        intent.putExtras(bundle);
        context.startActivity(intent);// 启动意图
    }

    /**
     * 每种状态代表的几种按钮的显与隐的总调整文本
     * 0=隐藏左中右 3个按钮
     * 1=隐藏左中 2个按钮
     * 2=隐藏左，显示中右
     * 3=右中左 都有
     * @param holder
     * @param visibilityType  0-3
     * @param mViewLeftText
     * @param mViewCenterText
     * @param mViewRightText
     */
    private void setTextVisibility(ViewHolder holder,
                                          int visibilityType, String mViewLeftText, String mViewCenterText, String mViewRightText) {
        // Each case sets the visibility of all three buttons, so a recycled row does not keep
        // buttons from its previous layout. Text is set only on visible buttons, so the null texts
        // callers pass for hidden ones are never applied. For example, type 2 with (null, contact,
        // logistics) hides left, then shows contact in the center and logistics on the right.
        // Values outside 0 to 3 change nothing.
        switch (visibilityType){
            case 0:
                holder.mViewLeft.setVisibility( View.GONE );
                holder.mViewCenter.setVisibility( View.GONE );
                holder.mViewRight.setVisibility( View.GONE );
                break;
            case 1:
                holder.mViewLeft.setVisibility( View.GONE );
                holder.mViewCenter.setVisibility( View.GONE );
                holder.mViewRight.setVisibility( View.VISIBLE );
                holder.mViewRight.setText( mViewRightText );
                break;
            case 2:
                holder.mViewLeft.setVisibility( View.GONE );
                holder.mViewCenter.setVisibility( View.VISIBLE );
                holder.mViewRight.setVisibility( View.VISIBLE );
                holder.mViewRight.setText( mViewRightText );
                holder.mViewCenter.setText( mViewCenterText );
                break;
            case 3:
                holder.mViewLeft.setVisibility( View.VISIBLE );
                holder.mViewCenter.setVisibility( View.VISIBLE );
                holder.mViewRight.setVisibility( View.VISIBLE );
                holder.mViewRight.setText( mViewRightText );
                holder.mViewCenter.setText( mViewCenterText );
                holder.mViewLeft.setText( mViewLeftText );
                break;
            default:

        }

    }

    /**
     * Cached child views of one inflated row, kept as the row's tag so getView calls findViewById
     * only when it inflates a new row.
     */
    public static class ViewHolder {
        public ImageView mImageView;
        public TextView mViewOrderNumber;
        public TextView mViewOrederFlag;
        public TextView mViewTitle;
        public TextView mViewPrice;
        public TextView mViewLeft;
        public TextView mViewRight;
        public TextView mViewCenter;
        public ImageView img_sale;
        public TextView tv_Result;
    }

}
