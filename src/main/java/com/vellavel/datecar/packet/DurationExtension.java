/*
 * Packet extension holding one string value under the duration namespace. toXML writes it as
 * <param xmlns='duration' value='...'/>, and DurationProvider rebuilds it from that value
 * attribute.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class DurationExtension implements PacketExtension{
	
    public String value;
    
    public DurationExtension(String value) {
        this.value = value;
    }
    
    public String getValue(){
    	return value;
    }
    
    public String buildXml(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("<param ");
    	builder.append("xmlns='").append(getNamespace()).append("' ");
    	// The value goes in unchanged, and a null value becomes the literal text null.
    	builder.append("value='").append(value).append("'/>");
    	return builder.toString();
    }

    @Override
    public String getElementName() {
        return "param";
    }

    @Override
    public String getNamespace() {
        return "duration";
    }

	@Override
	public CharSequence toXML() {

		return buildXml();
	} 

}
