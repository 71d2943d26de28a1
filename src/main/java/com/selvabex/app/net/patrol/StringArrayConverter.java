/*
 * Converts between an ArrayList of strings and an element that holds one child per string.
 */
package com.selvabex.app.net.patrol;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

import java.util.ArrayList;

/**
 * Writes a list of strings as a WCF string array: one arr:string element per item.
 */
public class StringArrayConverter implements Converter<ArrayList<String>> {

    @Override
    public ArrayList<String> read(InputNode node) throws Exception {
        ArrayList<String> list = new ArrayList<>();
        // Walks the children in document order and keeps only each child's text, whatever the
        // child is named. Children with texts 1 and 2 read as [1, 2], and no children gives an
        // empty list.
        for (InputNode child = node.getNext(); child != null; child = node.getNext()) {
            list.add(child.getValue());
        }
        return list;
    }

    @Override
    public void write(OutputNode node, ArrayList<String> list) throws Exception {
        for (String item : list) {
            OutputNode child = node.getChild("string");
            // An empty list writes the element with no children.
            child.setReference("http://schemas.microsoft.com/2003/10/Serialization/Arrays");
            child.setValue(item);
        }
    }
}
