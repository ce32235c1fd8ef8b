/*
 * Checked exception for a file that already exists; it only carries a message.
 */
package com.ralvavio.yohocoin.exception;

/**
 * 
 * @description 文件已存在异常
 * 
 */
public class FileAlreadyExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String message) {
		super(message);
	}
}
