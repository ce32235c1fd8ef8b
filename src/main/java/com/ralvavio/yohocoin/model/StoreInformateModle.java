package com.ralvavio.yohocoin.model;

import java.io.Serializable;

/**
 * 商家资料（商家列表页声明，内容由 BusinessListModel 承载）
 */
public class StoreInformateModle implements Serializable {
}
