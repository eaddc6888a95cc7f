package com.jalralio.luckyrabbit.base;

/**
 * 基础View，所有View的基类
 */
public interface BaseView<T> {
	/**
	 *
	 * 获取实例后，赋值给View的Presenter
	 *
	 * @see BasePresenter
	 */
	void setPresenter(T presenter);

}
