/*
 * Shows the user's own published goods as list rows and wires each row's action buttons for one of
 * four tabs picked by the type value given at construction. getView reuses a cached ViewHolder,
 * fills the title, price and image, then switches on type. The status strings of each item decide
 * the flag text and how many of the three bottom buttons show, through setTextVisibility. Server
 * actions go through ApiClient with the shared AppHandler, which also gets the chat request
 * message. Edit, logistics, result and price screens are opened with Intents, and the price screen
 * is started through the hosting activity so that its result comes back there.
 */
package com.brilero.punkhoo.my.restructure.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.punkhoo.AppContext;
import com.brilero.punkhoo.AppHandler;
import com.brilero.punkhoo.R;
import com.brilero.punkhoo.activity.IdentificationResultActivity;
import com.brilero.punkhoo.activity.LogisticsActivity;
import com.brilero.punkhoo.activity.SeeEvaluationActivity;
import com.brilero.punkhoo.api.ApiClient;
import com.brilero.punkhoo.bean.MyReleasePendingAuditBean;
import com.brilero.punkhoo.my.MyRefundApplicationActivity;
import com.brilero.punkhoo.my.MySetActivity;
import com.brilero.punkhoo.my.MySubmitOrderActivity;
import com.brilero.punkhoo.my.restructure.activity.PublishSearchResultRestructureActivity;
import com.brilero.punkhoo.my.restructure.activity.PublishedRestructureActivity;
import com.brilero.punkhoo.tools.Helper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description 我的发布--我的发布结果（适配器）
 */

public class PublishResultRestructureAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read string resources and start most follow-up screens.
     */
    private Context context;
    /**
     * Chooses the tab layout in getView: 1, 2, 3 or 4. Any other value binds only the title, price
     * and image, and leaves the flag and buttons as a recycled row had them.
     */
    private int type;
    /**
     * Backs getCount and getItem and must not be null. refresh swaps this reference rather than
     * copying into it.
     */
    private List<MyReleasePendingAuditBean> list;
    /**
     * Obtained once from the shared ImageLoader singleton.
     */
    private ImageLoader mImageLoader;
    private boolean isHasSave = false;
    /**
     * Receives every ApiClient call made from a button and the chat message from jumpToHxChat, so
     * results are handled by whoever owns this handler.
     */
    private AppHandler handler;
    private AppContext mAppContext;

    /**
     * Needed where a Context is not enough: startActivityForResult in jumpToNext and the
     * permission check before calling.
     */
    private PublishSearchResultRestructureActivity activity;

    /**
     * The application context is cast to AppContext below, so constructing this with an app whose
     * Application is another class throws ClassCastException.
     */
    public PublishResultRestructureAdapter(PublishSearchResultRestructureActivity activity, Context context, List<MyReleasePendingAuditBean> list, int type, AppHandler appHandler) {
        this.context = context;
        this.list = list;
        this.mImageLoader = ImageLoader.getInstance();
        this.type = type;
        this.handler = appHandler;
        this.activity = activity;

        mAppContext = (AppContext) context.getApplicationContext();

    }


    /**
     * Replaces the whole backing list and redraws every visible row. Passing null makes the next
     * getCount throw.
     */
    public void refresh(List<MyReleasePendingAuditBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count equals list size. The list has no header or footer rows.
        return list.size();
    }


    @Override
    public MyReleasePendingAuditBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1.
        return list.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable across refresh.
        return position;
    }

    /**
     * 保存listview的缓存的类
     */
    public static class ViewHolder {
        /**
         * Holds the views of one inflated row so they are looked up once and kept in the row's
         * tag.
         */
        public ImageView mImageView;
        public TextView mViewOrderNumber;
        public TextView mViewOrederFlag;
        public TextView mViewTitle;
        public TextView mViewPrice;

        /**
         * Left, center and right action buttons. setTextVisibility decides which of them show.
         */
        public TextView mViewLeft;
        public TextView mViewCenter;
        public TextView mViewRight;
        /**
         * Both image markers are reset to GONE on every bind before a branch may show one.
         */
        public ImageView my_img_changeprice;
        public ImageView img_sale;//义卖显示
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed and the row is returned with whatever was set
        // before the throw.
        try{
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in its tag is reused together with the texts and listeners from its last binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order, null);

            holder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_pic);
            holder.mViewOrderNumber = (TextView) convertView.findViewById(R.id.textView_orderNuber);
            holder.mViewOrederFlag = (TextView) convertView.findViewById(R.id.textView_orderFlag);
            holder.mViewTitle = (TextView) convertView.findViewById(R.id.textView_title);
            holder.mViewPrice = (TextView) convertView.findViewById(R.id.textView_price);

            holder.mViewLeft = (TextView) convertView.findViewById(R.id.textView_left);
            holder.mViewCenter = (TextView) convertView.findViewById(R.id.textView_center);
            holder.mViewRight = (TextView) convertView.findViewById(R.id.textView_right);
            holder.my_img_changeprice = (ImageView) convertView.findViewById(R.id.my_img_changeprice);
            holder.img_sale = (ImageView) convertView.findViewById(R.id.img_sale);

            // Storing the holder in the tag is what lets the else branch fetch it back for a
            // recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so both markers are hidden first and only the branches that need the
        // charity marker turn it back on.
        holder.my_img_changeprice.setVisibility(View.GONE);
        holder.img_sale.setVisibility(View.GONE); //义卖标识
        // Every button listener below captures this bean, the goodsId and the position as they are
        // at bind time.
        final MyReleasePendingAuditBean release = getItem(position);

        holder.mViewTitle.setText(release.getGoods_name());
        holder.mViewPrice.setText("¥" + release.getPh_price());
        // A null or empty image string skips loading entirely.
        if (release.getGoods_images() != null && release.getGoods_images().length() > 0) {
            // Image type 1 goes to Helper.getImageUrl together with the stored image string.
            // Display options come from the AppContext singleton.
            mImageLoader.displayImage(Helper.getImageUrl(1, release.getGoods_images()), holder.mImageView, AppContext.getInstance().getOptions(0));
        }

        // The item id is the key sent to the delete, submit and edit calls and to most screens
        // opened from this row.
        final String goodsId = release.getId();
        final String trans_type = release.getTrans_type();//交易方式
        String goods_audit = release.getGoods_audit();//1审核成功,2未通过审核,3待审核

        // Each case fills the flag text and buttons for its tab. Trade types "4" and "5" are
        // handled as charity sales in every case, and the comments in cases 1 and 2 say so.
        switch (type) {
            // Tab 1: audit "3" shows the pending label. Any other non-null audit value picks the
            // recommended or on-sale label from the sort value. A null audit leaves the flag text
            // untouched.
            case 1:
                if (goods_audit != null) {
                    if (goods_audit.equals("3")) {
                        holder.mViewOrederFlag.setText("待审核");
                    } else {
                        // A null or non-numeric sort counts as not positive. A sort of "2" shows
                        // the recommended label, and "0" or "-1" shows 售卖中.
                        if (isPositiveSort(release.getSort())) {
                            holder.mViewOrederFlag.setText("胖虎奢侈品推荐");
                        } else {
                            holder.mViewOrederFlag.setText("售卖中");
                        }
                    }
                }
                // Ordinary sales get three buttons: take down on the left, edit in the center and
                // polish on the right.
                if (!"4".equals(trans_type) && !"5".equals(trans_type)) {//4、5代表义卖
                    holder.img_sale.setVisibility(View.GONE);
                    holder.my_img_changeprice.setVisibility(View.GONE);
                    holder.mViewOrderNumber.setText(release.getUpload_time());
                    // Count 3 fills the buttons left to right with the three strings that follow.
                    setTextVisibility(holder, 3, "下架宝贝", "编辑", "擦亮");
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 编辑
                            Intent intent= new Intent(context, PublishedRestructureActivity.class);
                            Bundle bundle= new Bundle();
                            bundle.putInt("isFrom", 2);
                            bundle.putString("goodsid", goodsId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                    holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {   // 擦亮

                            // Sends the row position and code 10 to the shared handler through
                            // postMyOrderDelete. The take-down button below uses the same call
                            // with code 11, so only the code tells the two actions apart.
                            ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 10);
                        }
                    });
                    holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 下架
                            ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 11);
                        }
                    });
                    holder.my_img_changeprice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToNext(release.getPh_price(), release.getId(), 7);
                        }
                    });
                } else {
                    //义卖商品
                    holder.img_sale.setVisibility(View.VISIBLE);
                    // Charity items show the marker and no buttons, and the upload time is not
                    // written in this branch.
                    setTextVisibility(holder, 0, null, null, null);
                }

                break;
            // Tab 2 handles sold orders. The buttons depend on order_status, and the flag text is
            // set afterwards for ordinary and charity items alike.
            case 2:
                holder.mViewOrderNumber.setText(release.getUpload_time());
                String order_status = release.getOrder_status();
                if (!"4".equals(trans_type) && !"5".equals(trans_type)) {//4、5代表义卖
                    holder.img_sale.setVisibility(View.GONE);
                    // Buttons are chosen from order_status, and status "2" also checks the refund
                    // field.
                    getOrderStausToResult(position, holder, order_status, goodsId, release);
                } else {
                    //义卖商品
                    holder.img_sale.setVisibility(View.VISIBLE);
                    setTextVisibility(holder, 0, null, null, null);
                }

                // Runs outside the trade type check, so charity rows also get the status text,
                // even though they have no buttons.
                getOrderStausToTop(holder, order_status);
                break;

            // Tab 3 handles items taken off sale. The upload time is not written here, and the
            // flag is made visible only for ordinary items.
            case 3:
                String shelevsType = release.getShelevs_type();
                if (!"4".equals(trans_type) && !"5".equals(trans_type)) {
                    holder.img_sale.setVisibility(View.GONE);
                    holder.mViewOrederFlag.setVisibility(View.VISIBLE);
                    // Only shelves types "3", "4" and "5" change the flag and buttons. Other
                    // values leave what a recycled row had.
                    getShelevsTypeToResult(position, holder, goodsId, shelevsType);
                } else {
                    //义卖商品
                    holder.img_sale.setVisibility(View.VISIBLE);
                    setTextVisibility(holder, 0, null, null, null);
                    // This is called after the buttons are hidden, and it turns the right delete
                    // button back on, so charity rows end up with exactly one button.
                    getShelevsTypeToResultSale(position, holder, goodsId, shelevsType);


                }

                break;
            // Tab 4 handles submissions under audit. The audit value maps to a success, rejected
            // or pending label, and charity items then overwrite it with the physical-check label.
            case 4:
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
                // The courier company value decides whether a tracking number has been entered.
                // Null and "N" both count as none entered.
                final String com = release.getCom();//物流公司的值。
                if ("4".equals(trans_type) || "5".equals(trans_type)) {//代表义卖
                    holder.img_sale.setVisibility(View.VISIBLE);
                    holder.mViewOrederFlag.setText("义卖商品需实物审核");
                    // With a courier entered, the left button is hidden, the center one opens
                    // logistics and the right one edits, with the edit listener attached after the
                    // if/else.
                    if (com != null && !"N".equals(com)) {
                        setTextVisibility(holder, 2, null, "查看物流", "编辑");
                        holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, LogisticsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("tabindex", 4);
                                bundle.putString("orderid", goodsId);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });

                    } else {
                        // With no courier, the left button opens the tracking number screen with
                        // isFrom 1 and the center button deletes with code 20.
                        setTextVisibility(holder, 3, "填写单号", "删除", "编辑");
                        holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the same code 20 as the delete in the ordinary-item branch,
                                // so the handler sees both deletes the same way.
                                ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 20);
                            }
                        });

                        holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, MySubmitOrderActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("isFrom", 1);
                                bundle.putString("orderId", goodsId);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            }
                        });

                    }


                } else {
                    holder.img_sale.setVisibility(View.GONE);
                    // The left button asks the server for the submission result through
                    // postMySubmitResult, which gets no position or code, only the goods id and
                    // handler.
                    setTextVisibility(holder, 3, "查看结果", "删除", "编辑");
                    holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApiClient.postMySubmitResult((AppContext) context.getApplicationContext(), goodsId, handler);
                        }
                    });
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 20);
                        }
                    });
                }

                // Set here for every tab 4 row, so the right button always opens the editor with
                // isFrom 2, the same extras tab 1 uses for editing.
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PublishedRestructureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 2);
                        bundle.putString("goodsid", goodsId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                });
                break;
        }
    }catch(Exception e){e.printStackTrace();}

        return convertView;
    }

    /**
     * Returns true only for an integer above zero. A value such as "99999999999" is outside the
     * int range, so parseInt throws and the result is false.
     */
    private boolean isPositiveSort(String sort) {
        try {
            return Integer.parseInt(sort) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Fills the tab 3 buttons for an ordinary item from its shelves type. Every delete here uses
     * code 40.
     */
    private void getShelevsTypeToResult(final int position, ViewHolder holder, final String goodsId, String shelevsType) {
        // A null shelves type changes nothing, so a recycled row keeps its old flag text and
        // buttons.
        if (shelevsType != null) {
            if (shelevsType.equals("4")) {
                holder.mViewOrederFlag.setText("用户下架");
                setTextVisibility(holder, 3, "删除", "编辑", "重新上架");
                holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 40);
                    }
                });
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 编辑
                        Intent intent = new Intent(context, PublishedRestructureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("isFrom", 2);
                        bundle.putString("goodsid", goodsId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                // Re-listing passes the position but no code, through postMyOrderSubmitAgain.
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApiClient.postMyOrderSubmitAgain((AppContext) context.getApplicationContext(), goodsId, handler, position);
                    }
                });
            } else if (shelevsType.equals("3")) {
                holder.mViewOrederFlag.setText("售出下架");
                setTextVisibility(holder, 1, null, null, "删除");
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 40);
                    }
                });
            } else if (shelevsType.equals("5")) {
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定,被系统下架");
                setTextVisibility(holder, 1, null, null, "删除");
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 40);
                    }
                });
            }
        }
    }

    /**
     * Charity version of the tab 3 binding: the shelves type only picks the flag text, adding type
     * "6" for a finished charity sale. A single delete button with code 40 is always shown, even
     * for a null or unknown type.
     */
    private void getShelevsTypeToResultSale(final int position, ViewHolder holder, final String goodsId, String shelevsType) {
        if (shelevsType != null) {
            if (shelevsType.equals("4")) {
                holder.mViewOrederFlag.setText("用户下架");
            } else if (shelevsType.equals("3")) {
                holder.mViewOrederFlag.setText("售出下架");
            } else if (shelevsType.equals("5")) {
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定,被系统下架");
            } else if (shelevsType.equals("6")) {
                holder.mViewOrederFlag.setText("义卖结束下架");
            }
        }
        setTextVisibility(holder, 1, null, null, "删除");
        holder.mViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 40);
            }
        });
    }

    /**
     * Maps order_status to the tab 2 flag text. "10" and "12" share one label, "99" clears the
     * text, and unlisted values such as "13" or null leave the previous text in place.
     */
    private void getOrderStausToTop(ViewHolder holder, String order_status) {
        if (order_status != null) {
            if (order_status.equals("1")) {
                holder.mViewOrederFlag.setText("等待买家付款");
            } else if (order_status.equals("2")) {
                holder.mViewOrederFlag.setText("等待卖家发货");
            } else if (order_status.equals("3")) {
                holder.mViewOrederFlag.setText("卖家已发货，正发往胖虎奢侈品鉴定中心");
            } else if (order_status.equals("4")) {
                holder.mViewOrederFlag.setText("胖虎奢侈品鉴定中心已收货，待鉴定");
            } else if (order_status.equals("5")) {
                holder.mViewOrederFlag.setText("已通过胖虎奢侈品鉴定，即将发货");
            } else if (order_status.equals("6")) {
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定，即将退回卖家");
            } else if (order_status.equals("7")) {
                holder.mViewOrederFlag.setText("等待买家收货");
            } else if (order_status.equals("8")) {
                holder.mViewOrederFlag.setText("未通过胖虎奢侈品鉴定，正退回卖家");
            } else if (order_status.equals("9")) {
                holder.mViewOrederFlag.setText("买家已确认收货");
            } else if (order_status.equals("10")) {
                holder.mViewOrederFlag.setText("订单已失效");
            } else if (order_status.equals("11")) {
                holder.mViewOrederFlag.setText("订单已完成");
            } else if (order_status.equals("12")) {
                holder.mViewOrederFlag.setText("订单已失效");
            } else if (order_status.equals("99")) {
                holder.mViewOrederFlag.setText("");
            } else if (order_status.equals("14")) {
                holder.mViewOrederFlag.setText("已退款");
            }
        }
    }

    /**
     * Chooses tab 2 buttons for an ordinary sale from order_status. Most states offer contacting
     * the buyer, either in the center button or, for states "6" and "8", in the left one. A null
     * status changes nothing.
     */
    private void getOrderStausToResult(final int position, ViewHolder holder, String order_status, final String goodsId, final MyReleasePendingAuditBean release) {
        if (order_status != null) {
            // Status "2" with refund flag "30" swaps the tracking number button for the refund
            // application screen. Any other refund value, including null, gets the tracking number
            // button.
            if (order_status.equals("2")) {
                if ("30".equals(release.getIsrefund())) {
                    setTextVisibility(holder, 2, null, "联系买家", context.getString(R.string.my_refund_application));
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToHxChat(release);
                        }
                    });
                    holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 退款申请
                            Intent intent = new Intent(context, MyRefundApplicationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", goodsId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    setTextVisibility(holder, 2, null, "联系买家", "填写单号");
                    holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToHxChat(release);
                        }
                    });
                    holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //填写单号
                            Intent intent = new Intent(context, MySubmitOrderActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", goodsId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (order_status.equals("1")) {
                setTextVisibility(holder, 2, null, "联系买家", "修改价格");
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToHxChat(release);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//修改价格
                        jumpToNext(release.getPh_price(), goodsId, 4);
                    }
                });
            } else if (order_status.equals("3") || order_status.equals("7")) {
                setTextVisibility(holder, 2, null, "联系买家", "查看物流");
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToHxChat(release);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 查看物流
                        Intent intent = new Intent(context, LogisticsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabindex", 3);
                        // Logistics here is keyed by the order id with tabindex 3, while tab 4
                        // passes the goods id with tabindex 4.
                        bundle.putString("orderid", release.getOrder_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else if (order_status.equals("6")) {
                setTextVisibility(holder, 3, "联系买家", "查看结果", "联系客服");
                holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToHxChat(release);
                    }
                });
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpToIdentification(release);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contactCustomerService();
                    }
                });
            } else if (order_status.equals("8")) {
                setTextVisibility(holder, 3, "联系买家", "查看结果", "查看物流");
                holder.mViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToHxChat(release);
                    }
                });
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看鉴定结果
                        JumpToIdentification(release);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 查看物流
                        Intent intent = new Intent(context, LogisticsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabindex", 3);
                        bundle.putString("orderid", release.getOrder_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else if (order_status.equals("11")) {
                setTextVisibility(holder, 2, null, "联系买家", "查看评价");
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToHxChat(release);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 查看评价
                        Intent intent = new Intent(context, SeeEvaluationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("tabindex", 3);
                        // The whole bean is passed as a Serializable extra, so the evaluation
                        // screen gets every field of the row and not just an id.
                        bundle.putSerializable("MyOrder", release);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else if (order_status.equals("10") || order_status.equals("12")) {
                setTextVisibility(holder, 2, null, "删除", "联系买家");
                holder.mViewCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 删除
                        ApiClient.postMyOrderDelete((AppContext) context.getApplicationContext(), goodsId, handler, position, 60);
                    }
                });
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToHxChat(release);
                    }
                });
            } else {
                setTextVisibility(holder, 1, null, null, "联系买家");
                holder.mViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToHxChat(release);
                    }
                });
            }
        }
    }

    /*
     * 联系客服，显示弹出框消息
     */
    private void contactCustomerService() {

        // The negative button is the one that calls and the positive one does nothing more than
        // close the dialog, which AlertDialog buttons do by default.
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.telephone))
                .setNegativeButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:400-555-0100"));
                        // Without the CALL_PHONE permission the click returns silently: no call is
                        // placed and no permission request is made.
                        if (ActivityCompat.checkSelfPermission(activity,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /*
     * 点击查看结果进入查看鉴定订单结果页面
     */
    private void JumpToIdentification(MyReleasePendingAuditBean release) {
        Intent intent = new Intent(context, IdentificationResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tabindex", 2);
        bundle.putString("orderId", release.getOrder_id());
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Opens the settings screen with the price, the id and a caller code. Because it goes through
     * the hosting activity's startActivityForResult with request code 1, the result is delivered
     * to that activity and not to this adapter.
     */
    private void jumpToNext(String price, String order_id, int fromactivity) {
        Intent intent = new Intent(context, MySetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromactivity", fromactivity);
        bundle.putString("price", price);
        bundle.putString("orderId", order_id);
        intent.putExtras(bundle);
        // Request code 1 is what the hosting activity has to match to pick up the result.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * flag is how many buttons show, taken from the right: 3 shows all, 2 hides the left, 1 keeps
     * only the right, 0 hides all. Strings for hidden buttons are ignored, and any other flag
     * leaves the row unchanged.
     */
    private void setTextVisibility(ViewHolder holder, int flag, String s1, String s2, String s3) {
        switch (flag) {
            case 3:
                holder.mViewLeft.setVisibility(View.VISIBLE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(s3);
                holder.mViewCenter.setText(s2);
                holder.mViewLeft.setText(s1);
                break;
            case 2:
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.VISIBLE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(s3);
                holder.mViewCenter.setText(s2);
                break;
            case 1:
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.VISIBLE);
                holder.mViewRight.setText(s3);
                break;
            // Texts are left as they were because hidden buttons are not drawn.
            case 0:
                holder.mViewLeft.setVisibility(View.GONE);
                holder.mViewCenter.setVisibility(View.GONE);
                holder.mViewRight.setVisibility(View.GONE);
                break;
        }
    }

/*
* 通知界面与买家联系
* */


    private void jumpToHxChat(MyReleasePendingAuditBean release) {

        // Posts message 105 on the shared handler, and whoever owns that handler opens the chat.
        // No field of the bean is sent with the message.
        Message msg = handler.obtainMessage();
        msg.what = 105;
        handler.sendMessage(msg);
    }
}
