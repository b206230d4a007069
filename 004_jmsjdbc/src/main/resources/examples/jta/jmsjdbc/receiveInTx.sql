create table if not exists received_messages (text varchar(4000));
