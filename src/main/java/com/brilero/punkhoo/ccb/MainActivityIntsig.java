package com.brilero.punkhoo.ccb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.punkhoo.R;
import com.brilero.punkhoo.base.BaseActivity;
import com.intsig.ccrengine.ISCardScanActivity;
import com.tendyron.ocrlib.impl.OcrlibInterface;

import java.util.ArrayList;
import java.util.List;

public class MainActivityIntsig extends BaseActivity implements
        View.OnClickListener {

    private ImageView mImage;
    private ImageView mAvatar;

    private TextView mText;
    /**
     * Set up in onCreate and used both to prepare scanner Intents and to receive their results, so
     * it must exist before any click.
     */
    OcrlibInterface ocr;

    /**
     * Request codes tie each launched scan to the branch of onActivityResult that reads its
     * extras.
     */
    public static final int REQUEST_CODE_IDCARD_SIDE_FRONT = 1;
    public static final int REQUEST_CODE_IDCARD_SIDE_BACK = 2;
    public static final int REQUEST_CODE_BANK_CARD = 3;
    /**
     * Request code for the permission dialog; onRequestPermissionsResult reacts only when it
     * matches.
     */
    int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 2002;
    int clickViewId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The crash handler and OCR interface are set up right after the base class, before the
        // layout is built.
        super.onCreate(savedInstanceState);
        // 1、注册奔溃日志管理器
        CrashHandler.getInstance().init(getApplicationContext());
        //2、初始化
        ocr = OcrlibInterfaceImpl.getInstance(this);
        //授权
        ocr.ocrService("","YOUR_APP_KEY");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_maintest);
        mText = (TextView) findViewById(R.id.tv);
        mImage = (ImageView) findViewById(R.id.id_img);
        mAvatar = (ImageView) findViewById(R.id.id_avatar);

        //扫描身份证正面
        findViewById(R.id.idcardBtn1).setOnClickListener(this);
        //扫描身份证反面
        findViewById(R.id.idcardBtn2).setOnClickListener(this);
        //扫描银行卡
        findViewById(R.id.bankcardBtn).setOnClickListener(this);


    }

    /**
     * 检查相机和存储权限，未授权时发起申请
     */
    public void checkCameraPersimion() {
        // Only permissions not yet granted are collected, so the dialog asks for just those.
        List<String> permissionList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            permissionList.add(Manifest.permission.CAMERA);

        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }

        // With nothing missing, the scan starts at once; otherwise it waits for the permission
        // callback.
        if (permissionList.size() != 0) {

            ActivityCompat.requestPermissions(this, permissionList.toArray(
                    new String[permissionList.size()]), MY_PERMISSIONS_REQUEST_CALL_PHONE2);

        } else {
            //相机权限
            todosomething();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2) {

            // Only the first result is checked, so when camera and storage were both requested,
            // granting the camera alone is enough to start the scan. An empty result array falls
            // through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                todosomething();
            } else {
                Toast.makeText(MainActivityIntsig.this,
                        "Permission Denied", Toast.LENGTH_SHORT).show();

            }

        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    //拿到对应的相机指令
    public void todosomething() {

        // Both identity card cases use the idcardscan scanner activity, while the bank card case
        // uses the ccrengine one imported at the top.
        switch (clickViewId) {
            //身份证正反面 (扫描类型 1:正面 2:反面, 图片质量 80)
            case R.id.idcardBtn1: {

                Intent intent = new Intent(this, com.intsig.idcardscan.sdk.ISCardScanActivity.class);
                // The OCR interface fills in the Intent before launch, and the request code
                // selects which branch later reads the result.
                ocr.startScanIDCardActivity(intent, 1, 80);
                startActivityForResult(intent, REQUEST_CODE_IDCARD_SIDE_FRONT);
                break;
            }

            case R.id.idcardBtn2: {
                Intent intent = new Intent(this, com.intsig.idcardscan.sdk.ISCardScanActivity.class);
                ocr.startScanIDCardActivity(intent, 2, 80);
                startActivityForResult(intent, REQUEST_CODE_IDCARD_SIDE_BACK);
                break;
            }

            //银行卡
            case R.id.bankcardBtn: {
                //开启银行卡扫描
                Intent intent = new Intent(this, ISCardScanActivity.class);
                ocr.startScanBankCardActivity(intent);
                startActivityForResult(intent, REQUEST_CODE_BANK_CARD);
                break;
            }
        }

    }

    //监听事件 click
    @Override
    public void onClick(View v) {

        // The id must be stored before the permission check, because the scan may start later from
        // the permission callback.
        clickViewId = v.getId();
        //检查相机权限是否有打开
        checkCameraPersimion();

    }

    //扫描后返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // The result goes to the OCR interface first even when data is null; extras are read
            // only when data is present.
            case REQUEST_CODE_IDCARD_SIDE_FRONT://身份证正面
                //保存数据
                ocr.ScanIDCardActivityResult(resultCode, data);
                if (data != null) {
                    String name = data.getStringExtra("com.tendyron.ocrlib.name");
                    if (name != null) {
                        // setText clears the previous scan's text, and later fields are appended
                        // one per line; a missing field is left out. If the name is absent, the
                        // fields are appended to whatever text was already shown.
                        mText.setText("\n姓名：" + name);
                    }
                    String sex = data.getStringExtra("com.tendyron.ocrlib.sex");
                    if (sex != null) {
                        mText.append("\n性别：" + sex);
                    }
                    String nation = data.getStringExtra("com.tendyron.ocrlib.nation");
                    if (nation != null) {
                        mText.append("\n民族：" + nation);
                    }
                    String birthday = data.getStringExtra("com.tendyron.ocrlib.date");
                    if (birthday != null) {
                        mText.append("\n出生：" + birthday);
                    }
                    String address = data.getStringExtra("com.tendyron.ocrlib.address");
                    if (address != null) {
                        mText.append("\n地址：" + address);
                    }
                    String id = data.getStringExtra("com.tendyron.ocrlib.id");
                    if (id != null) {
                        mText.append("\n身份证号：" + id);
                    }
                    byte[] b1 = data.getByteArrayExtra("com.tendyron.ocrlib.picture");
                    if (b1 != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(b1, 0, b1.length);
                        // The card picture is shown at three quarters of its pixel size using
                        // integer division, for example 1000 by 630 becomes 750 by 472.
                        mImage.setLayoutParams(new LinearLayout.LayoutParams(bmp.getWidth() * 3 / 4, bmp.getHeight() * 3 / 4));
                        mImage.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    byte[] b2 = data.getByteArrayExtra("com.tendyron.ocrlib.avatar");
                    if (b2 != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(b2, 0, b2.length);
                        // The portrait is shown at its own pixel size.
                        mAvatar.setLayoutParams(new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight()));
                        mAvatar.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }

                }

                break;
            case REQUEST_CODE_IDCARD_SIDE_BACK://身份证背面
                ocr.ScanIDCardActivityResult(resultCode, data);
                if (data != null) {
                    String authority = data.getStringExtra("com.tendyron.ocrlib.authority");
                    if (authority != null) {
                        // The back side starts the text afresh with the issuing authority.
                        mText.setText("签发机关：" + authority);
                    }
                    String validity = data.getStringExtra("com.tendyron.ocrlib.validity");
                    if (validity != null) {
                        mText.append("\n有效期：" + validity);
                    }
                    byte[] b = data.getByteArrayExtra("com.tendyron.ocrlib.picture");
                    if (b != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                        mImage.setLayoutParams(new LinearLayout.LayoutParams(bmp.getWidth() * 3 / 4, bmp.getHeight() * 3 / 4));
                        mImage.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    // When data is present, any portrait left from an earlier front-side scan is
                    // removed, since this result carries none.
                    mAvatar.setBackgroundDrawable(null);
                }
                break;
            case REQUEST_CODE_BANK_CARD://银行卡
                // Bank card results go through the OCR interface's bank card handler, not the
                // identity card one.
                ocr.ScanBankCardActivityResult(resultCode, data);
                if (data != null) {
                    String cardNum = data.getStringExtra("com.tendyron.ocrlib.number");
                    if (cardNum != null) {
                        mText.setText("卡号：" + cardNum);
                    }
                    String bankName = data.getStringExtra("com.tendyron.ocrlib.bankname");
                    if (bankName != null) {
                        mText.append("\n发卡行名称：" + bankName);
                    }
                    String bankCode = data.getStringExtra("com.tendyron.ocrlib.bankidentificationnumber");
                    if (bankCode != null) {
                        mText.append("\n发卡行标识代码：" + bankCode);
                    }
                    String cardName = data.getStringExtra("com.tendyron.ocrlib.cardname");
                    if (cardName != null) {
                        mText.append("\n卡片名称：" + cardName);
                    }
                    String type = data.getStringExtra("com.tendyron.ocrlib.cardtype");
                    if (type != null) {
                        mText.append("\n卡片类型：" + type);
                    }
                    // The bank card image comes from a differently named extra than the identity
                    // card picture and is shown unscaled.
                    byte[] b = data.getByteArrayExtra("com.tendyron.ocrlib.bitmap");
                    if (b != null) {
                        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                        mImage.setLayoutParams(new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight()));
                        mImage.setBackgroundDrawable(new BitmapDrawable(bmp));
                    }
                    mAvatar.setBackgroundDrawable(null);
                }
                break;
            // Any other request code is ignored here.
            default:
                break;
        }
    }
}
