/*
 * A serializable type with no fields, so parsing JSON into it keeps none of the data.
 */
package com.dorrivik.tlcs.bean;

import java.io.Serializable;

public class DataobjectBean implements Serializable {
}
