/*
 * Declares a BaseActivity subclass that adds no members of its own.
 */
package com.ralvavio.yohocoin.app.ui;

public class AnimActivity extends BaseActivity {
}
