package com.evtenex.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable bundle. The raw lists are not typed in code.
 */
public final class DrugInfoBundle implements Serializable {

	public String title, summary, subtitle;
	public DietIntroduction introduction;
	public List news;
	public List drugs;
	public List comments;
	public List tips;
	
}
