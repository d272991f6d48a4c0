/*
 * Serializable bundle of an id, raw json, a name, a DietIntroduction and four raw lists. Elements
 * of those lists must serialize too.
 */
package com.evtenex.model;

import java.io.Serializable;
import java.util.List;

public final class DrugInfoBundle implements Serializable {

	public String id, json, name;
	public DietIntroduction introduction;
	public List dietTherapy;
	public List shouldEat;
	public List healthCare;
	public List cannotEat;
	
}
