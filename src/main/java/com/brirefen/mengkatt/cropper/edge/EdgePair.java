package com.brirefen.mengkatt.cropper.edge;

/**
 * Holds a pair of Edge objects.
 */
public class EdgePair
{
    // Member Variables ////////////////////////////////////////////////////////

    public Edge primary;
    public Edge secondary;

    // Constructor /////////////////////////////////////////////////////////////

    /**
     * Primary and secondary edges set in this constructor.
     *
     * @param firstEdge the first Edge
     * @param secondEdge the second Edge
     */
    public EdgePair(Edge firstEdge, Edge secondEdge)
    {
        // Edges are stored as given, and null or identical edges are not rejected. They remain the
        // shared enum constants.
        primary = firstEdge;
        secondary = secondEdge;
    }
}
