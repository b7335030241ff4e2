package com.welribex.bclient.bean;

import java.io.Serializable;

/**
 * Base of the cart and promotion beans; Serializable so that they can be passed as Intent extras.
 */
public class BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
