/*
 * Builds a tree of mapping nodes that pair object member names with JSON key names. Custom nodes
 * carry a class, and value nodes map a leaf key. Sub nodes are kept both in an ordered list and in
 * a map keyed by data name, and both are created lazily on the first add. A node can also hold
 * attribute variants, which getNodeWithAttributes chooses between when parsing, based on an
 * attribute of the current element. After a variant is registered, sub nodes added to this node
 * are also pushed into every variant.
 */
package net.daum.mf.common.data.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.daum.mf.common.data.mapping.MappingNode;

import org.xmlpull.v1.XmlPullParser;

/**
 * A node contains information for an object data binding or mapping.
 */
public class JsonMappingNode extends MappingNode {
	/**
	 * Type of a node that maps a nested object; the class-based constructor always sets this type.
	 */
	public static final int NODE_TYPE_CUSTOM = 1;
	@Deprecated
	public static final int NODE_TYPE_ATTRIBUTE = 2;
	public static final int NODE_TYPE_VALUE = 3;
	/** @deprecated Use {@link #NODE_TYPE_VALUE} instead */
	@Deprecated
	public static final int NODE_TYPE_ELEMENT = 3;

	/**
	 * Registers attributeNode as a variant that is selected when the attribute named by its data
	 * name equals its name; for example, data name "kind" and name "photo" match kind="photo".
	 * Null parts become empty strings. The variant then takes over this node's parent, name and
	 * data name. It also copies the current sub nodes: custom ones are shared, and value ones are
	 * rebuilt through setNodeValue so the variant owns its own copies.
	 */
	public JsonMappingNode setAttributeNode(JsonMappingNode attributeNode) {
		if (attributeNodes == null)
			attributeNodes = new ArrayList<AttributeNode>();
		AttributeNode attr = new AttributeNode();
		String obName = attributeNode.getDataName();
		obName = (obName != null) ? obName : "";
		attr.setObjectName(obName); // JavaObject attribute name of
									// DB_ParentObject
		String obValue = attributeNode.getName();
		obValue = (obValue != null) ? obValue : "";
		attr.setObjectValue(obValue); // DB_ParentObject Attribute'Value of
										// JavaObject attribute
		attributeNode.setParent(getParent());
		attributeNode.setName(this.name);
		attributeNode.setDataName(this.dataName);
		if (subNodes != null)
		for (JsonMappingNode node : subNodes) {
			switch (node.type) {
			case JsonMappingNode.NODE_TYPE_CUSTOM:
				attributeNode.addSubNode(node);
				break;
			case JsonMappingNode.NODE_TYPE_VALUE:
				attributeNode.setNodeValue(node.getName(), node.getDataName());
				break;
			}
		}
		attr.setAttrNode(attributeNode);
		attributeNodes.add(attr);
		return this;
	}

	/**
	 * Appends a leaf value node keyed by dataName; a repeated dataName replaces the map entry
	 * while the list keeps both. The same pair is added to every variant, each of which gets its
	 * own node.
	 */
	public JsonMappingNode setNodeValue(String name, String dataName) {
		JsonMappingNode valueNode = new JsonMappingNode(name, dataName,
				NODE_TYPE_VALUE);
		initSubNodeMapIfNeeded();
		valueNode.setParent(this);
		subNodes.add(valueNode);
		subNodeMap.put(valueNode.getDataName(), valueNode);
		if (attributeNodes != null) {
			for (AttributeNode attr : attributeNodes) {
				attr.getObjectNode().setNodeValue(name, dataName);
			}
		}
		return this;
	}

	protected List<JsonMappingNode> subNodes;
	protected Map<String, JsonMappingNode> subNodeMap;
	protected JsonMappingNode parent;
	protected List<AttributeNode> attributeNodes;
	protected int type = NODE_TYPE_CUSTOM;

	public JsonMappingNode(String name, String key, Class<?> cls) {
		super(name, key, cls);
		type = NODE_TYPE_CUSTOM;
	}

	public JsonMappingNode(String name, String key, int type) {
		super(name, key, null);
		this.type = type;
	}

	/**
	 * Sets this node as the parent, then indexes the node by data name. Unlike setNodeValue, the
	 * variants receive the same instance, and its parent stays this node.
	 */
	public JsonMappingNode addSubNode(JsonMappingNode subNode) {
		initSubNodeMapIfNeeded();
		subNode.setParent(this);
		subNodes.add(subNode);
		
		subNodeMap.get(subNode.getDataName());
		subNodeMap.put(subNode.getDataName(), subNode);
		
		if (attributeNodes != null) {
			for (AttributeNode attr : attributeNodes) {
				JsonMappingNode objNode = attr.getObjectNode();
				objNode.getSubNodes().add(subNode);
				objNode.getSubNodeMap().put(subNode.getDataName(), subNode);
			}
		}
		return this;
	}

	/** @deprecated Use {@link #getValuePropertyName(String)} instead. */
	@Deprecated
	public String getElementPropertyName(String elementName) {
		JsonMappingNode mappingNode = getSubNodeWithDataName(elementName);
		return mappingNode != null && mappingNode.isElementProperty() ? mappingNode.getName() : null;
	}

	/**
	 * Returns the first variant whose expected value equals the named attribute of the parser's
	 * current element, otherwise this node. An absent attribute never matches, because stored
	 * values are never null.
	 */
	JsonMappingNode getNodeWithAttributes(XmlPullParser xpp) {
		JsonMappingNode thisNode = this;
		if (attributeNodes != null) {
			for (AttributeNode attr : attributeNodes) {
				String attrName = attr.getObjectName();
				String objValue = attr.getObjectValue();
				JsonMappingNode objNode = attr.getObjectNode();
				if (objValue.equals(xpp.getAttributeValue(null, attrName))) {
					return objNode;
				}
			}
		}
		return thisNode;
	}

	JsonMappingNode getParent() {
		return parent;
	}

	/**
	 * subNodes stays null until a sub node is added, so check hasSubNode first.
	 */
	public Iterator<JsonMappingNode> getSubNodeIterator() {
		return subNodes.iterator();
	}

	public Map<String, JsonMappingNode> getSubNodeMap() {
		return subNodeMap;
	}

	public JsonMappingNode getSubNodeWithDataName(String dataName) {
		if (subNodeMap == null) {
			return null;
		}
		return subNodeMap.get(dataName);
	}

	public List<JsonMappingNode> getSubNodes() {
		return subNodes;
	}

	public String getValuePropertyName(String elementName) {
		JsonMappingNode mappingNode = getSubNodeWithDataName(elementName);
		return mappingNode != null && mappingNode.isValueProperty() ? mappingNode.getName() : null;
	}

	public boolean hasSubNode() {
		return subNodes != null && !subNodes.isEmpty();
	}

	@Deprecated
	public boolean isElementProperty() {
		// NODE_TYPE_ELEMENT equals NODE_TYPE_VALUE, so this gives the same answer as
		// isValueProperty.
		return type == NODE_TYPE_ELEMENT;
	}

	public boolean isRoot() {
		return "NAME$ROOT".equals(name);
	}

	public boolean isValueProperty() {
		return type == NODE_TYPE_VALUE;
	}

	void setParent(JsonMappingNode parent) {
		this.parent = parent;
	}


	private void initSubNodeMapIfNeeded() {
		if (subNodes == null) {
			subNodes = new ArrayList<JsonMappingNode>();
		}
		if (subNodeMap == null) {
			subNodeMap = new HashMap<String, JsonMappingNode>();
		}
	}

	/**
	 * Describes this node alone, with one prefixed line per field; sub nodes are not included.
	 */
	public String toString(String prefix) {
		StringBuilder s = new StringBuilder();
		s.append(prefix);
		s.append("Class Member:").append(getName()).append("\n");

		s.append(prefix);
		s.append("Class:").append(getCls()).append("\n");

		s.append(prefix);
		s.append("Key Name:").append(getDataName()).append("\n");

		s.append(prefix);
		s.append("Type:").append(type).append("\n");
		return s.toString();
	}

}
