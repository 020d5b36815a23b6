/*
 * Transliterates between Cyrillic and Latin text using two parallel 33-entry tables, where
 * ruLetters[j] and enLetters[j] form a pair. ruToEn replaces each Cyrillic letter with its Latin
 * string, while enToRu reads Latin text greedily, trying three-, then two-, then one-character
 * sequences. Matching ignores case, mapped letters come out lowercase and unmatched characters are
 * copied; the Upper methods uppercase the whole result.
 */
package ru.alsano.wp.common.utils;

public class Transliterator {

	private String[] ruLetters = {"а","б","в","г","д",
			             	      "е","ё","ж","з","и",
			             	      "й","к","л","м","н",
			             	      "о","п","р","с","т",
			             	      "у","ф","х","ц","ч",
			             	      "ш","щ","ь","ы","ъ",
			             	      "э","ю","я"};
	
	/**
	 * Must keep the same length and order as ruLetters, since both are read with the same index.
	 */
	private String[] enLetters = {"a","b","v","g","d",
						   	      "e","yo","zh","z","i",
			             	      "j","k","l","m","n",
			             	      "o","p","r","s","t",
			             	      "u","f","kh","ts","ch",
			             	      "sh","shh","'","y","\"",
			             	      "eh","yu","ya"};
	
	public Transliterator() {
		super();
	}
	
	
	public String ruToEn(String ru){
		
		StringBuilder result = new StringBuilder();
		boolean founded = false;
		
		for (int i = 0; i < ru.length(); i++) {
			founded = false;	
			for (int j = 0; j < ruLetters.length; j++){
				if (ruLetters[j].equalsIgnoreCase(ru.substring(i, i+1))) {
					result.append(enLetters[j]);
					founded = true;
				}
				
			}
			if (!founded) {
				result.append(ru.substring(i, i+1));
			}
		}
		return result.toString();
		
	}
	
	public String ruToEnUpper(String ru){
		return ruToEn(ru).toUpperCase();
	}
	
	public String enToRu(String en){
		
		StringBuilder result = new StringBuilder();
		boolean founded = false;
		
		for (int i = 0; i < en.length(); i++) {
			founded = false;
			
			for (int j = 0; j < enLetters.length; j++){
				// Longest match first makes "shh" give щ rather than ш followed by h, and "zhuk"
				// gives жук via zh, u, k.
				if ( (en.length()>=i+3) && (enLetters[j].equalsIgnoreCase(en.substring(i, i+3))) ) {  
					result.append(ruLetters[j]);
					founded = true;
					// Skips the two extra characters consumed; the loop's own increment skips the
					// first.
					i = i+2;
					break;
				}
			}
			
			if (!founded) {
				for (int j = 0; j < enLetters.length; j++){
					if ( (en.length()>=i+2) && (enLetters[j].equalsIgnoreCase(en.substring(i, i+2))) ) {  
						result.append(ruLetters[j]);
						founded = true;
						i = i+1;
						break;
					}
				}
			}
			
			
			if (!founded) {
				for (int j = 0; j < enLetters.length; j++){
					if (enLetters[j].equalsIgnoreCase(en.substring(i, i+1))) {
						result.append(ruLetters[j]);
						founded = true;
					}
				}
			}
			
			if (!founded) {
				result.append(en.substring(i, i+1));
			}
		}
		return result.toString();
		
	}
	
	public String enToRuUpper(String en){
		return enToRu(en).toUpperCase();
	}
}
