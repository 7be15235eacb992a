/*
 * Collects the attribute setup for mining. readAttributes loads attribute names from a file.
 * setDecisionAttribute records the decision attribute with its from and to values, then moves
 * those values' entries out of attributeValues into decisionValues. setDistinctAttributeValues and
 * setAttributeValues must be called first, since setDecisionAttribute reads both maps. storeData
 * accumulates text in outputData.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

class AttributesHandler {
    public List <String> attributeNames;
    public String decisionAttribute;
    public String decisionFrom;
    public String decisionTo;
    public List<String> stableAttributes;
    public List<String> flexibleAttributes;
    public String outputData = "";
    public Map <String, HashSet<String>> decisionValues;
    private Map <String, HashSet<String> > distinctAttributeValues;
    private Map<HashSet<String>, HashSet<String>> attributeValues;

    public AttributesHandler() {
        attributeNames = new ArrayList<>();
        stableAttributes = new ArrayList<>();
        flexibleAttributes = new ArrayList<>();
        decisionValues = new HashMap<>();
        distinctAttributeValues = new HashMap<>();
        attributeValues = new HashMap<>();

    }

    public void setAttributeValues(HashMap<HashSet<String>, HashSet<String>> attributeValues) {
        this.attributeValues = attributeValues;
    }

    public void setDistinctAttributeValues(HashMap<String, HashSet<String>> distinctAttributeValues) {
        this.distinctAttributeValues = distinctAttributeValues;
    }

    /**
     * Splits the file on whitespace and appends each token, so calling it twice adds the names
     * twice; a missing file prints a message and returns the list unchanged.
     */
    public List<String> readAttributes(String filename) {
        System.out.println("Reading attributes and data");
        try {
            Scanner input = new Scanner(new File(filename));
            while (input.hasNext()) {
                attributeNames.add(input.next());
            }
            input.close();
        }
        catch (FileNotFoundException e) {
            System.out.println("File Not Found");
            e.printStackTrace();
        }
        return this.attributeNames;
    }

    public void setDecisionAttribute(String decision, String decisionTo, String decisionFrom) {
        System.out.println("\nAttributes Available");
        System.out.println("--------------------------");
        storeData(decision);
        decisionAttribute = decision;
        // Null if distinctAttributeValues has no entry for the decision name, in which case the
        // loop in removeDecisionValueFromAttributes throws NullPointerException.
        HashSet<String> decisionValues = this.distinctAttributeValues.get(decision);
        System.out.println("From this list, please select a decision to and decision from: " + this.distinctAttributeValues.get(this.decisionAttribute));

        System.out.println("Decision To: " + decisionTo);
        this.decisionTo = decisionTo;

        System.out.println("Decision From: " + decisionFrom);
        this.decisionFrom = decisionFrom;
        removeDecisionValueFromAttributes(decisionValues);
    }

    //move each attribute value keyed by the decision value from the attributeValues map to a unique entry in decisionValues
    private void removeDecisionValueFromAttributes(HashSet<String> decisionValues) {
        // attributeValues is keyed by sets, so each value is looked up through a one-element set;
        // a value with no entry is stored in decisionValues as null.
        for(String value : decisionValues) {
            HashSet<String> newHash = new HashSet<>();
            newHash.add(value);
            this.decisionValues.put(value, this.attributeValues.get(newHash));
            this.attributeValues.remove(newHash);
        }
    }


    public void storeData(String content) {
        // Each call appends one line, so outputData grows for as long as the handler is used.
        outputData += content + "\n";
    }

}
