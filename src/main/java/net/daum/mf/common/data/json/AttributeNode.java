/*
 * Holds one conditional mapping variant: the attribute name to test, the value that attribute must
 * equal, and the mapping node to use when the test holds.
 */
package net.daum.mf.common.data.json;

class AttributeNode {

	private String objectName;
	private JsonMappingNode objectNode;
	private String objectValue;

	public String getObjectName() {
		return objectName;
	}

	public JsonMappingNode getObjectNode() {
		return objectNode;
	}

	public String getObjectValue() {
		return objectValue;
	}

	public void setAttrNode(JsonMappingNode objectNode) {
		this.objectNode = objectNode;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setObjectValue(String objectValue) {
		this.objectValue = objectValue;
	}

}
