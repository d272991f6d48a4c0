/*
 * Serializable holder for one drug's detail text. Every field is a String, including prices and
 * yes/no flags such as isRx. toString writes a row of asterisks, then the fields under snake_case
 * labels.
 */
package com.evtenex.model;

import java.io.Serializable;

public final class DrugContentResponse implements Serializable {

	@Override
	public final String toString() {
		// extra is the only field left out, and vendor prints under the label "vender".
		return "**************************" +
			"JsonDrugContentBean [id=" + this.id + 
			", trade_name=" + tradeName + 
			", alias=" + alias + 
			", reference_price=" + this.referencePrice + 
			", indications=" + this.indications +
			", vender=" + this.vendor + 
			", usage_dosage=" + this.usageDosage +
			", ingredient=" + ingredient + 
			", spec=" + spec + 
			", note=" + note + 
			", adverse_reaction=" + adverseReaction + 
			", tabu=" + tabu +
			", storage=" + this.storage + 
			", is_medicare=" + this.isMedicare + 
			", elixir_type=" + this.elixirType + 
			", packaging=" + this.packaging + 
			", is_rx=" + this.isRx + 
			", approval_number=" + this.approvalNumber + 
			", drug_interactions=" + this.drugInteractions + 
			", special_women_note=" + this.specialWomenNote + 
			", children_note=" + this.childrenNote + 
			", aged_note=" + this.agedNote + 
			", drug_overdose=" + this.drugOverdose + 
			", pha_tox=" + this.phaTox + 
			", dmpk=" + this.dmpk + 
			", shelf_life=" + this.shelfLife + 
			", exec_standards=" + this.execStandards + 
			", thumb_path=" + this.thumbPath + 
			", is_show=" + this.isShow + 
			", tel=" + this.tel + 
			", tip=" + this.tip + 
			"]";
	}

	/**
	 * Since every field is a String, default serialization covers the whole object.
	 */
	public String storage, tip, id, tabu, drugInteractions, packaging, 
		childrenNote, tradeName, spec, extra, dmpk, 
		phaTox, shelfLife, ingredient, adverseReaction, isShow, 
		drugOverdose, tel, elixirType, indications, agedNote, 
		isMedicare, vendor, referencePrice, alias, approvalNumber, 
		note, isRx, thumbPath, execStandards, specialWomenNote, usageDosage;

}
