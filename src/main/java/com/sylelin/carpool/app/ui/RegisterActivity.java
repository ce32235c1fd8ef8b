/*
 * Runs the sign-up screen and gathers a one-shot location fix to send along with the registration.
 * The code button checks the phone, requests an SMS code and starts a 60-second countdown that
 * blocks re-sending. If the code request fails, the countdown is cancelled and the button reset.
 * Register checks phone, password, code and the agreement box in that order, then posts them
 * together with the latitude, longitude, city code and city name that the location listener
 * stored. These location fields stay null if no fix has arrived yet. On success the screen jumps
 * to login and records itself under GlobleConstant.JUMP2LOGIN in the application.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.sylelin.carpool.R;
import com.sylelin.carpool.app.AppAplication;
import com.sylelin.carpool.app.widget.TimeCount;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.model.CodeModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.StringUtils;

import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView registerWordTv;
    private CheckBox checkBox;
    private Button register_btnVerificationCode;
    private Button registerNext;
    private EditText verifyCodeEdit;
    private EditText register_userPhone;
    private EditText registPsd;
    /**
     * These four location fields are written only by MyLocationListener and are read when the
     * registration request is built.
     */
    private String citiName;
    private String cityCode;
    private String lng;// 经度
    private String lat;// 纬度
    CodeModel code;
    private String userPhone;
    private String password;
    private String verificationCode;
    /**
     * Drives the re-send button text and clickability while an SMS code is pending.
     */
    TimeCount time;
    public MyLocationListener mMyLocationListener;

    /**
     * Created as the activity is constructed, with the activity as its context; it is started in
     * getBaiDuPosition and stopped in onDestroy.
     */
    private LocationClient mLocationClient = new LocationClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_activity_register);
        initView();
        getBaiDuPosition();
    }

    public void initView() {
        register_btnVerificationCode = findViewById(R.id.register_btnVerificationCode);
        findViewById(R.id.register_login).setOnClickListener(RegisterActivity.this);
        register_userPhone = findViewById(R.id.register_userPhone);
        registerWordTv = findViewById(R.id.register_word);
        registerNext = (Button) findViewById(R.id.register_register);
        verifyCodeEdit = findViewById(R.id.register_checkWord);
        checkBox = findViewById(R.id.register_ckeckbox);
        verifyCodeEdit.setOnClickListener(this);
        registerNext.setOnClickListener(this);
        registerWordTv.setOnClickListener(this);
        register_btnVerificationCode.setOnClickListener(this);
        registPsd = findViewById(R.id.register_userpsd);
        // 参数依次为总时长,和计时的时间间隔
        time = new TimeCount(60000L, 1000L) {

            @Override
            public void onFinish() {// 计时完毕时触发
                register_btnVerificationCode.setText("点击开始倒计时");
                register_btnVerificationCode.setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {// 计时过程显示
                // Disabling the button on each tick blocks a second request until onFinish
                // re-enables it.
                register_btnVerificationCode.setClickable(false);
                register_btnVerificationCode.setText(millisUntilFinished / 1000L + "秒后重发");
            }
        };

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_register:
                inputVerifyRegister();
                break;
            case R.id.register_word:
                jump2Activity(null, RegisterWordActivity.class);

                break;
            case R.id.register_btnVerificationCode:
                inputVerifyVerifyCode();
                break;
            case R.id.register_login:
                jump2Activity(null, LoginActivity.class);

                break;
            default:
                break;
        }
    }

    /**
     * 输入表单执行验证注册
     */
    public void inputVerifyRegister() {
        // 判断手机号
        if (checkEditText(register_userPhone) && StringUtils.isMobileNum(register_userPhone.getText().toString())) {

            // Password must be non-empty and pass checkPsdStyle; the toast describes the rule as
            // starting with a letter, containing digits and being at least 6 long.
            if (checkEditText(registPsd) && checkPsdStyle(registPsd.getText().toString())) {// 判断密码

                // 判断验证码
                if (checkEditText(verifyCodeEdit)) {
                    // 判断同意注册协议
                    if (checkBox.isChecked()) {
                        // Reached only after all four checks pass. The first failing check shows
                        // its own toast, and the password or code check also shakes its field for
                        // 1000 ms.
                        sendRegisterRequest();
                    } else {
                        showToast("请勾选和阅读《注册协议》");
                    }
                } else {
                    showToast("请输入验证码");
                    shakeView(verifyCodeEdit, 1000);
                }
            } else {
                showToast("密码必须由字母开头和数字组成，至少6位");
                shakeView(registPsd, 1000);
            }
        } else {
            showToast("手机号码不合法");
        }

    }


    /**
     * 输入表单获取验证码
     */
    public void inputVerifyVerifyCode() {
        // 判断手机号
        if (checkEditText(register_userPhone) && StringUtils.isMobileNum(register_userPhone.getText().toString())) {

            // The request and the countdown start together; the request's failure callback undoes
            // the countdown.
            sendVerificationCodeRequest();// 获取手机验证码
            time.start();// 启动倒计时

        } else {
            showToast("手机号码不合法");
        }
    }

    /**
     * 发送注册请求
     */
    private void sendRegisterRequest() {
        userPhone = register_userPhone.getText().toString();
        // Only the password is trimmed; the phone and code are sent exactly as typed.
        password = registPsd.getText().toString().trim();
        verificationCode = verifyCodeEdit.getText().toString();
        HttpRequest.getInstance(this).postRegesit(userPhone,// 用户电话
                password,// 用户密码
                verificationCode,// 验证码
                lat,// 纬度
                lng,// 经度
                cityCode,// 城市代码
                citiName,// 城市名字
                new CustomAsyncResponehandler() {

                    @Override
                    public void onSuccess(ResponeModel baseModel) {
                        jump2Activity(null, LoginActivity.class);
                        // Stores this activity under JUMP2LOGIN in the application, from where it
                        // can be found after the jump to login.
                        AppAplication.getApplication().pushToTempActivitys(GlobleConstant.JUMP2LOGIN, RegisterActivity.this);
                        showToast(baseModel.getResultMessage());
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                    }

                });
    }

    /**
     * 发送获得验证码请求
     */
    private void sendVerificationCodeRequest() {
        HttpRequest.getInstance(this).getPhoneCode(register_userPhone.getText().toString(), new CustomAsyncResponehandler() {

            @Override
            public void onSuccess(ResponeModel baseModel) {
                System.out.println(baseModel.getDataResult());
                // resultData is parsed into a CodeModel on success.
                code = JsonUtil.convertJsonToObject(baseModel.getResultData(), CodeModel.class);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // 验证码未发出，停止倒计时以便重发
                time.cancel();
                // Calling onFinish directly restores the button's "点击开始倒计时" text and makes it
                // clickable right away.
                time.onFinish();
            }
        });
    }

    public void getBaiDuPosition() {
        // Registers the listener, starts the client and then applies the options from
        // initLocation.
        mMyLocationListener = new MyLocationListener();

        // 注册监听函数
        mLocationClient.registerLocationListener(mMyLocationListener);
        mLocationClient.start();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client and the countdown here keeps their callbacks from touching views
        // after the activity is gone.
        mLocationClient.stop();
        time.cancel();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度
        // bd09ll coordinates, so lat and lng are sent in that coordinate system.
        option.setCoorType("bd09ll");// 设置返回的定位结果坐标系

        // A 100000 ms repeat interval, though the listener stops the client after its first
        // result.
        option.setScanSpan(100000);// 设置发起定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(true);// gps有效时输出GPS结果
        option.setIgnoreKillProcess(true);// 设置是否在stop的时候杀死定位进程
        option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
        option.setIsNeedLocationDescribe(true);// 需要位置描述信息
        option.setIsNeedLocationPoiList(true);// 需要周边POI信息
        mLocationClient.setLocOption(option);

    }

    /**
     * 取得一次定位结果后停止定位，str 未使用
     */
    public void stopLocation(String str) {
        try {
            mLocationClient.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nprovince : ");
            sb.append(location.getProvince());
            sb.append("\ncity : ");
            sb.append(location.getCity());
            sb.append("\nstreet : ");
            sb.append(location.getStreet());
            // Copied before the type check, so every result, including the error types, overwrites
            // the four location fields.
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
            cityCode = location.getCityCode();
            citiName = location.getCity();

            // The branches below only add descriptive text for the log, chosen by the result type.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            // A null POI list skips the POI lines without affecting the stored fields.
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // The first result ends locating, so registration uses that single fix; the same text
            // is then logged.
            stopLocation(sb.toString());
            Log.i("BaiduLocationApiDem", sb.toString());

        }

    }

}
