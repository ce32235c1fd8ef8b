/*
 * Rates one finished order: it fetches the logged-in user's done orders, picks the entry at the
 * list position passed in the intent, and posts a comment with an overall level, three 1-to-5 star
 * scores and free text. onCreate binds views and seeds default scores, then initView starts the
 * fetch and wires the level radio group. onClick redraws star rows, updates scores or submits. The
 * fetch callback fills the three order ids that sendWriteCommontRequest needs, so a submit before
 * it succeeds is refused with a toast.
 */
package com.sylelin.carpool.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylelin.carpool.R;
import com.sylelin.carpool.app.widget.TitleBar;
import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.globle.GlobleVariable;
import com.sylelin.carpool.model.PaMyOderDoneModel;
import com.sylelin.carpool.model.ResponeModel;
import com.sylelin.carpool.net.CustomAsyncResponehandler;
import com.sylelin.carpool.net.HttpRequest;
import com.sylelin.carpool.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PaWriteCommontActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private ScrollView layoutLogined;
	private RadioGroup radioGroup;
	private RadioButton radioBest,radioGood,radioBad;
	private EditText commontContent;
	private TextView service,safe,ontime;
	private ImageView serviceOne,serviceTwo,serviceThree,serviceFour,serviceFive;
	private ImageView safeOne,safeTwo,safeThree,safeFour,safeFive;
	private ImageView ontimeOne,ontimeTwo,ontimeThree,ontimeFour,ontimeFive;
	private TextView writeCommont;
	private RadioButton radioButton;
	/**
	 * Overall level sent with the comment, "1", "2" or "3", taken from the checked radio button's
	 * label; initView starts it at "1".
	 */
	private String sendLevel;
	private String sendContent;
	/**
	 * Star scores for the three rows as strings "1" to "5"; onCreate seeds them with "4", "3" and
	 * "4" so a submit without touching any star still sends values.
	 */
	private String sendService,sendSafe,sendOntime;
	/**
	 * Ids copied from the fetched order at position; sendDetailId stays null until a fetch returns
	 * a non-empty list, and sendWriteCommontRequest checks it.
	 */
	private String sendDetailId,sendApprisedId,sendBeApprisedId;
	/**
	 * Raw "listPosition" intent extra, parsed with Integer.parseInt into an index into
	 * paMyOderDoneModelList when the fetch returns.
	 */
	private String position;
	/**
	 * Created fresh in initView right before the only fetch, so position indexes into the orders
	 * of that one response.
	 */
	List<PaMyOderDoneModel> paMyOderDoneModelList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool_activity_writecommont);
		titleBar = (TitleBar) getView(R.id.titleBar);
		titleBar.setTitle("评论");
		titleBar.setBackBtn2FinishPage(this);
		layoutLogined = (ScrollView) findViewById(R.id.layout_logined);
		radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		radioBest = (RadioButton)findViewById(R.id.radioBest);
	    radioGood = (RadioButton)findViewById(R.id.radioGood);
	    radioBad = (RadioButton)findViewById(R.id.radioBad);
	    commontContent = (EditText)findViewById(R.id.commont_content);
	    service = (TextView)findViewById(R.id.service);
	    serviceOne = (ImageView)findViewById(R.id.service_one);
	    serviceTwo = (ImageView)findViewById(R.id.service_two);
	    serviceThree = (ImageView)findViewById(R.id.service_three);
	    serviceFour = (ImageView)findViewById(R.id.service_four);
	    serviceFive = (ImageView)findViewById(R.id.service_five);
	    // This activity is the click listener for all fifteen star images and the submit view;
	    // onClick tells them apart by view id.
	    serviceOne.setOnClickListener(this);
	    serviceTwo.setOnClickListener(this);
	    serviceThree.setOnClickListener(this);
	    serviceFour.setOnClickListener(this);
	    serviceFive.setOnClickListener(this);
	    safe = (TextView)findViewById(R.id.safe);
	    safeOne = (ImageView)findViewById(R.id.safe_one);
	    safeTwo = (ImageView)findViewById(R.id.safe_two);
	    safeThree = (ImageView)findViewById(R.id.safe_three);
	    safeFour = (ImageView)findViewById(R.id.safe_four);
	    safeFive = (ImageView)findViewById(R.id.safe_five);
	    safeOne.setOnClickListener(this);
	    safeTwo.setOnClickListener(this);
	    safeThree.setOnClickListener(this);
	    safeFour.setOnClickListener(this);
	    safeFive.setOnClickListener(this);
	    ontime = (TextView)findViewById(R.id.ontime);
	    ontimeOne = (ImageView)findViewById(R.id.ontime_one);
	    ontimeTwo = (ImageView)findViewById(R.id.ontime_two);
	    ontimeThree = (ImageView)findViewById(R.id.ontime_three);
	    ontimeFour = (ImageView)findViewById(R.id.ontime_four);
	    ontimeFive = (ImageView)findViewById(R.id.ontime_five);
	    writeCommont = (TextView)findViewById(R.id.write_commont);
	    writeCommont.setOnClickListener(this);
	    ontimeOne.setOnClickListener(this);
	    ontimeTwo.setOnClickListener(this);
	    ontimeThree.setOnClickListener(this);
	    ontimeFour.setOnClickListener(this);
	    ontimeFive.setOnClickListener(this);
	    // Read here, before initView starts the fetch whose callback parses it.
	    position = getIntent().getStringExtra("listPosition");
	    sendService = "4";
	    sendSafe = "3";
	    sendOntime = "4";
	    
		// Runs after every view above is bound, because it attaches a listener to radioGroup.
		initView();	
	}
	
	public void initView(){
		paMyOderDoneModelList = new ArrayList<PaMyOderDoneModel>();
		// Starts the asynchronous order fetch; sendLevel and the listener below are set without
		// waiting for the response.
		getHoldCommont(true);
		// Level used when the user never changes the radio selection.
		sendLevel="1";	
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());					
				    // Maps the checked button's label to the level: the first label compared gives
				    // "1", the second "2", the third "3"; any other label leaves sendLevel
				    // unchanged.
				    if ("好评".equals(radioButton.getText().toString())) {
				        sendLevel = "1";
					    }else if ("中评".equals(radioButton.getText().toString())) {
					    	sendLevel = "2";
						}else if ("差评".equals(radioButton.getText().toString())) {
							sendLevel = "3";
						}
			}
		});
	}
	
	/**
	 * Requests done orders for GlobleVariable.loginUserId with the literal "1" and
	 * GlobleConstant.PAGESIZE; a non-empty result is appended and the ids of the entry at position
	 * are copied, while a null or empty result only shows a toast and leaves the ids null.
	 */
	public void getHoldCommont(boolean isLoadingShow){
		HttpRequest.getInstance(this).driverDoneOrder(isLoadingShow, GlobleVariable.loginUserId, "1", GlobleConstant.PAGESIZE, new CustomAsyncResponehandler() {
			@Override
			public void onSuccess(ResponeModel baseModel) {
				List<PaMyOderDoneModel> rmList = JsonUtil.convertJsonToList(baseModel.getResultData(), PaMyOderDoneModel.class);
				if (rmList != null && rmList.size() > 0) {
					paMyOderDoneModelList.addAll(rmList);
					// Example: with listPosition "2" and five returned orders, all three ids come
					// from the third order, index 2.
					sendDetailId = paMyOderDoneModelList.get(Integer.parseInt(position)).getDetailId();
					sendApprisedId = paMyOderDoneModelList.get(Integer.parseInt(position)).getAppraiserId();
					sendBeApprisedId = paMyOderDoneModelList.get(Integer.parseInt(position)).getBeAppraiserId();
				} else {
					showToast("没有更多了");
				}
			}
			// Failures are ignored here, so the ids stay null and a later submit shows the
			// not-ready toast.
			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each star row keeps one rule: tapping star n highlights stars 1 to n, sets the others to
		// normal, and stores n as that row's score. Example: tapping safe_three lights safeOne to
		// safeThree, clears safeFour and safeFive, and sets sendSafe to "3".
		switch (v.getId()) {
		// Service row, setting sendService.
		case R.id.service_one:
			serviceOne.setBackgroundResource(R.drawable.stars_highlighted);
			serviceTwo.setBackgroundResource(R.drawable.stars_normal);
			serviceThree.setBackgroundResource(R.drawable.stars_normal);
			serviceFour.setBackgroundResource(R.drawable.stars_normal);
			serviceFive.setBackgroundResource(R.drawable.stars_normal);
			sendService = "1";
			break;
		case R.id.service_two:
			serviceOne.setBackgroundResource(R.drawable.stars_highlighted);
			serviceTwo.setBackgroundResource(R.drawable.stars_highlighted);
			serviceThree.setBackgroundResource(R.drawable.stars_normal);
			serviceFour.setBackgroundResource(R.drawable.stars_normal);
			serviceFive.setBackgroundResource(R.drawable.stars_normal);
			sendService = "2";
			break;
		case R.id.service_three:
			serviceOne.setBackgroundResource(R.drawable.stars_highlighted);
			serviceTwo.setBackgroundResource(R.drawable.stars_highlighted);
			serviceThree.setBackgroundResource(R.drawable.stars_highlighted);
			serviceFour.setBackgroundResource(R.drawable.stars_normal);
			serviceFive.setBackgroundResource(R.drawable.stars_normal);
			sendService = "3";
			break;
		case R.id.service_four:
			serviceOne.setBackgroundResource(R.drawable.stars_highlighted);
			serviceTwo.setBackgroundResource(R.drawable.stars_highlighted);
			serviceThree.setBackgroundResource(R.drawable.stars_highlighted);
			serviceFour.setBackgroundResource(R.drawable.stars_highlighted);
			serviceFive.setBackgroundResource(R.drawable.stars_normal);
			sendService = "4";
			break;
		case R.id.service_five:
			serviceOne.setBackgroundResource(R.drawable.stars_highlighted);
			serviceTwo.setBackgroundResource(R.drawable.stars_highlighted);
			serviceThree.setBackgroundResource(R.drawable.stars_highlighted);
			serviceFour.setBackgroundResource(R.drawable.stars_highlighted);
			serviceFive.setBackgroundResource(R.drawable.stars_highlighted);
			sendService = "5";
			break;
		// Safety row, setting sendSafe.
		case R.id.safe_one:
			safeOne.setBackgroundResource(R.drawable.stars_highlighted);
			safeTwo.setBackgroundResource(R.drawable.stars_normal);
			safeThree.setBackgroundResource(R.drawable.stars_normal);
			safeFour.setBackgroundResource(R.drawable.stars_normal);
			safeFive.setBackgroundResource(R.drawable.stars_normal);
			sendSafe = "1";
			break;
		case R.id.safe_two:
			safeOne.setBackgroundResource(R.drawable.stars_highlighted);
			safeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			safeThree.setBackgroundResource(R.drawable.stars_normal);
			safeFour.setBackgroundResource(R.drawable.stars_normal);
			safeFive.setBackgroundResource(R.drawable.stars_normal);
			sendSafe = "2";
			break;
		case R.id.safe_three:
			safeOne.setBackgroundResource(R.drawable.stars_highlighted);
			safeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			safeThree.setBackgroundResource(R.drawable.stars_highlighted);
			safeFour.setBackgroundResource(R.drawable.stars_normal);
			safeFive.setBackgroundResource(R.drawable.stars_normal);
			sendSafe = "3";
			break;
		case R.id.safe_four:
			safeOne.setBackgroundResource(R.drawable.stars_highlighted);
			safeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			safeThree.setBackgroundResource(R.drawable.stars_highlighted);
			safeFour.setBackgroundResource(R.drawable.stars_highlighted);
			safeFive.setBackgroundResource(R.drawable.stars_normal);
			sendSafe = "4";
			break;
		case R.id.safe_five:
			safeOne.setBackgroundResource(R.drawable.stars_highlighted);
			safeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			safeThree.setBackgroundResource(R.drawable.stars_highlighted);
			safeFour.setBackgroundResource(R.drawable.stars_highlighted);
			safeFive.setBackgroundResource(R.drawable.stars_highlighted);
			sendSafe = "5";
			break;
		// On-time row, setting sendOntime.
		case R.id.ontime_one:
			ontimeOne.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeTwo.setBackgroundResource(R.drawable.stars_normal);
			ontimeThree.setBackgroundResource(R.drawable.stars_normal);
			ontimeFour.setBackgroundResource(R.drawable.stars_normal);
			ontimeFive.setBackgroundResource(R.drawable.stars_normal);
			sendOntime = "1";
			break;
		case R.id.ontime_two:
			ontimeOne.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeThree.setBackgroundResource(R.drawable.stars_normal);
			ontimeFour.setBackgroundResource(R.drawable.stars_normal);
			ontimeFive.setBackgroundResource(R.drawable.stars_normal);
			sendOntime = "2";
			break;
		case R.id.ontime_three:
			ontimeOne.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeThree.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeFour.setBackgroundResource(R.drawable.stars_normal);
			ontimeFive.setBackgroundResource(R.drawable.stars_normal);
			sendOntime = "3";
			break;
		case R.id.ontime_four:
			ontimeOne.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeThree.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeFour.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeFive.setBackgroundResource(R.drawable.stars_normal);
			sendOntime = "4";
			break;
		case R.id.ontime_five:
			ontimeOne.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeTwo.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeThree.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeFour.setBackgroundResource(R.drawable.stars_highlighted);
			ontimeFive.setBackgroundResource(R.drawable.stars_highlighted);
			sendOntime = "5";
			break;
			
		// Submit view; all checks happen in sendWriteCommontRequest.
		case R.id.write_commont:
			sendWriteCommontRequest();
			break;


		default:
			break;
		}
	}
	
	/**
	 * Checks run in order: missing order id first, then empty text; only when both pass is the
	 * comment posted with the level, text, three scores and three ids.
	 */
	public void sendWriteCommontRequest() {
		if (sendDetailId == null) {
			showToast("未获取到订单信息，请稍后再试");
		} else if (commontContent.getText()!=null&&commontContent.getText().length()>0) {
			sendContent = commontContent.getText().toString();
			// Arguments go in this order: level, content, service, safe, on-time, detail id,
			// appraiser id, be-appraised id.
			HttpRequest.getInstance(this).paWriteCommont(sendLevel, sendContent, sendService, sendSafe,sendOntime, sendDetailId,sendApprisedId,sendBeApprisedId, new CustomAsyncResponehandler() {
				@Override
				public void onSuccess(ResponeModel baseModel) {
					// Writes the server's result message to standard output before the page
					// closes.
					System.out.println(baseModel.getResultMessage());
					// 评价提交成功后再关闭本页
					finish();
				}
				// On failure the page stays open with the entered text and stars, so the user can
				// tap submit again.
				@Override
				public void onFailure(Throwable error, String content) {
				}
			});	
		} else {
			// Reached when the order ids are present but the comment field is empty.
			showToast("请填写评论！");
		}
	}
}
