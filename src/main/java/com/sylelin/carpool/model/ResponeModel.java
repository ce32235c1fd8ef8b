/*
 * Wraps one server response and turns its payload into typed objects. A caller first sets
 * resultCode, resultData (through setData or setResultData) and cls, then calls init: status
 * becomes true only when the code equals GlobleConstant.REQUEST_SUCCESS, ignoring case. The data
 * is then parsed only on success, and its first character picks the form: "{" fills dataResult
 * plus an object or "list" of cls, "[" gives a list of cls. The getters read from dataResult,
 * resultObject or the separate raw json text, and each JSONException is printed and turned into a
 * null result.
 */
package com.sylelin.carpool.model;

import android.text.TextUtils;

import com.sylelin.carpool.globle.GlobleConstant;
import com.sylelin.carpool.utils.JsonUtil;
import com.sylelin.carpool.utils.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponeModel {
	//当请求服务列表的时候，totalCount代表总数
	private String totalCount;

	/**
	 * Starts as "" rather than null, so callers can show it without a null check.
	 */
	private String resultMessage = "";
	//默认将不对象串传进来，如果为{，则为一般对象，如果为[,则为集合
	private String resultData;
	private JSONObject dataResult;
	//json分析出来里面的对象集合
	private Object resultObject = "";

	private String json;
	private String resultCode;
	private boolean status;
	private Class<?> cls;

	public Class<?> getCls() {
		return cls;
	}

	public String getTotalCount() {
		return totalCount;
	}


	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String msg) {
		resultMessage = msg;
	}



	public JSONObject getDataResult() {
		return dataResult;
	}

	public String getJson() {
		return json;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	/**
	 * Re-parses resultObject's String.valueOf form as a JSON object and converts the array under
	 * keyString into cls items. A missing key or text that is not a JSON object gives null.
	 */
	public Object getListObjectInData(String keyString, Class<?> targetType) {
		List list = null;
		if (getResultObject() != null && !TextUtils.isEmpty(keyString)) {
			try {
				JSONObject resultJson = new JSONObject("" + String.valueOf((Object) getResultObject()));
				list = JsonUtil.convertJsonToList(resultJson.getString(keyString),
						targetType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Reads from dataResult, which init only sets when the data began with "{". A key that is
	 * absent makes getString throw, and the result is then null.
	 */
	public <T> T getObjectInData(String Key, Class<?> targetType) {
		Object obj = null;
		if (!TextUtils.isEmpty(Key) && getDataResult() != null) {
			try {
				obj = JsonUtil.convertJsonToObject(getDataResult().getString(Key), targetType);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@SuppressWarnings("unchecked")
		T result = (T) obj;
		return result;
	}

	/**
	 * Parses the json field again on every call, so cost grows with response size; an absent or
	 * JSON-null key returns null.
	 */
	public <T> T getObjectInJson(String Key, Class<?> targetType) {
		Object obj = null;
		if (!TextUtils.isEmpty(getJson()) && !TextUtils.isEmpty(Key)) {
			try {
				JSONObject jsonObject = new JSONObject(getJson());
				if (!jsonObject.isNull(Key)) {
					obj = JsonUtil.convertJsonToObject(jsonObject.getString(Key), targetType);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@SuppressWarnings("unchecked")
		T result = (T) obj;
		return result;
	}

	/**
	 * Returns the raw org.json value, such as a String, Integer or JSONObject. The unchecked cast
	 * means a wrong T fails at the caller's assignment, not here.
	 */
	public <T> T getPropertyInData(String key) {
		Object property = null;
		if (getDataResult() != null && !TextUtils.isEmpty(key)) {
			if (!getDataResult().isNull(key)) {
				try {
					property = getDataResult().get(key);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.LogError(getClass().getName(), "getPropertyInData转换失败"+e.toString(), null);
				}
			}
		}
		@SuppressWarnings("unchecked")
		T result = (T) property;
		return result;
	}

	public <T> T getPropertyInJson(String key) {
		Object property = null;
		if (!TextUtils.isEmpty(getJson()) && !TextUtils.isEmpty(key)) {
			try {
				JSONObject jsonObject = new JSONObject(getJson());
				if (!jsonObject.isNull(key)) {
					property = jsonObject.get(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.LogError(getClass().getName(), "getPropertyInJson转换失败"+e.toString(), null);
			}
		}
		@SuppressWarnings("unchecked")
		T result = (T) property;
		return result;
	}

	/**
	 * Maps the initial "" to null, so a failed or skipped parse reads as no result.
	 */
	public <T> T getResultObject() {
		if(resultObject instanceof String && TextUtils.isEmpty((String) resultObject))
		{
			return null;
		}
		@SuppressWarnings("unchecked")
		T result = (T) resultObject;
		return result;
	}

	/**
	 * Status must be computed first, because initResult parses nothing unless it is true.
	 */
	public void init(){
		initStatus();
		initResult();
	}

	private void initResult(){
		if(isStatus() && getResultData() != null && getResultData().length() > 0){
			// Only the first character is checked, so leading whitespace matches neither branch
			// and resultObject stays "".
			String Head = getResultData().substring(0,1);
			if("{".equals(Head)){
				// 作为对象使用先，如果有List标签，则取List的值
				try {
					JSONObject jsonObject = new JSONObject(getResultData());
					setDataResult(jsonObject);
					// isNull is true both for an absent key and for JSON null. For example,
					// {"list":[…],"totalCount":"5"} gives a list of cls and totalCount "5".
					if(!jsonObject.isNull("list")){
						setResultObject(JsonUtil.convertJsonToList(jsonObject.get("list").toString(), getCls()));
						if(!jsonObject.isNull("totalCount")){
							setTotalCount(jsonObject.getString("totalCount"));
						}
					}
					else{
						setResultObject(JsonUtil.convertJsonToObject(getResultData(), getCls()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if("[".equals(Head)){
				//当为list
				setResultObject(JsonUtil.convertJsonToList(getResultData(), getCls()));
			}
		}
	}

	private void initStatus(){
		// A null resultCode makes equalsIgnoreCase return false, so status is false.
		status = GlobleConstant.REQUEST_SUCCESS.equalsIgnoreCase(resultCode);
	}

	public boolean isStatus() {
		return status;
	}

	private void ParseWithResult(){

	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	/**
	 * Writes the same field as setResultData.
	 */
	public void setData(String result) {
		this.resultData = result;
	}

	public void setDataResult(JSONObject dataResult) {
		this.dataResult = dataResult;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * init overwrites this value with one recomputed from resultCode.
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}


	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public String toString() {
		return "ResponeModel [result=" + resultData + ", dataResult=" + dataResult
				+ ", json=" + json + ", code=" + resultCode + ", status="
				+ status + ", msg=" + resultMessage + ", resultObject="
				+ resultObject + ", totalCount=" + totalCount + ", cls=" + cls
				+ "]";
	}

}
