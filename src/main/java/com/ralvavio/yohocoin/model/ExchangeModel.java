/*
 * Declares an empty class whose instances hold no fields and define no methods.
 */
package com.ralvavio.yohocoin.model;

public class ExchangeModel {
}
