/*
 * Packet extension carrying one string value under the businessType namespace. toXML writes it as
 * <param xmlns='businessType' value= '...'/>, and BusinessTypeProvider rebuilds it from the value
 * attribute.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class BusinessTypeExtension implements PacketExtension{
	
    public String value;
    
    public BusinessTypeExtension(String value) {
        this.value = value;
    }
    
    public String getValue(){
    	return value;
    }
    
    public String buildXml(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("<param ");
    	builder.append("xmlns='").append(getNamespace()).append("' ");
    	// The value is inserted as is, so a null value is written as the text null.
    	builder.append("value= '").append(value).append("'/>");
    	return builder.toString();
    }

    @Override
    public String getElementName() {
        return "param";
    }

    @Override
    public String getNamespace() {
        return "businessType";
    }

	@Override
	public CharSequence toXML() {

		return buildXml();
	} 
}
