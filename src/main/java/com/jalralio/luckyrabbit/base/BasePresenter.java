/*
 * Presenter contract with paired start and stop lifecycle calls.
 */
package com.jalralio.luckyrabbit.base;

/**
 * 基础Presenter
 */
public interface BasePresenter {

	void start();

	void stop();
}
