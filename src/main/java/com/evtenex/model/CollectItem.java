/*
 * A plain holder of public string fields, serializable so it can be stored or passed whole.
 */
package com.evtenex.model;

import java.io.Serializable;

/**
 * A question with its answer. content keeps the raw JSON it was read from, for the medicine box.
 */
public final class CollectItem implements Serializable {

	public String id, title, detail, answer, diseaseName, time, content;
}
