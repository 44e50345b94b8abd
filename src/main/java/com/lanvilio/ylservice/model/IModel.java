package com.lanvilio.ylservice.model;

/**
 * Marker of the service layer's data models.
 */
public interface IModel {
}
